/*
 * Sends device requests on behalf of the view. getUserDevices and setMode call bpService on an
 * RxUtil.io2main chain, and their subscriptions are registered in mCompositeDisposable. setSnore
 * skips the network and writes a frame straight to the BLE device held by DeviceBean. Only
 * getUserDevices passes a result back, through mView.setUserDeviceBean.
 */
package com.jx.sleeptwo.ui.my

import com.clj.fastble.utils.HexUtil
import com.jx.sleeptwo.contract.ModelContract
import com.jx.sleeptwo.util.BaseObserver
import zzw.library.App
import zzw.library.bean.DeviceBean
import zzw.library.bean.UserDeviceBean
import zzw.library.constant.VariableName
import zzw.library.http.api.RowsWrapper
import zzw.library.http.api.RowsWrapperList
import zzw.library.util.BleUtils
import zzw.library.util.L
import zzw.library.util.RxUtil

class ModelPresenter : ModelContract.ModelPresenter() {
    override fun getUserDevices(userId: String) {
        App.app().bpService.getUserDevices(userId)
            .compose(RxUtil.io2main())
            .subscribe(object :
                BaseObserver<RowsWrapperList<UserDeviceBean>>(mCompositeDisposable) {
                override fun onNext(rowsWrapper: RowsWrapperList<UserDeviceBean>) {
                    // When check rejects the wrapper, the method returns early and the view is not
                    // touched.
                    if (!check(rowsWrapper)) {
                        return
                    }
                    // Null device data is never passed on; in that case the view is simply not
                    // called.
                    if (L.notNull(rowsWrapper.data)) {
                        mView.setUserDeviceBean(rowsWrapper.data)
                    }
                }

                override fun onComplete() {

                }

                override fun onError(e: Throwable) {

                }
            })
    }

    override fun setSnore(level: Int) {
        // The payload is the fixed hex prefix followed by the level's decimal text (for example
        // "3" for 3), turned into bytes by BleUtils.toByteArray and hex-formatted.
        val data =
            "04031e" + HexUtil.formatHexString(BleUtils.toByteArray(level.toString()))
        L.v(data)
        val frame = BleUtils.encry(data)
        L.v(HexUtil.formatHexString(frame))
        // The frame is built and logged before this check. With no connected device the call only
        // logs and writes nothing.
        if (DeviceBean.getInstance().bleDevice == null) {
            return
        }
        // The encrypted packet is sent in two writes: everything but the last byte, then the last byte
        BleUtils.writeInTwo(DeviceBean.getInstance().bleDevice, frame, frame.size - 1)
    }

    override fun setMode(model: Int) {
        // The mode goes as its decimal string, with VariableName.nowMac naming the device.
        App.app().bpService.setMode(model.toString(), VariableName.nowMac)
            .compose(RxUtil.io2main())
            .subscribe(object :
                BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
                // A successful result is only checked. Nothing is forwarded to the view.
                override fun onNext(stringRowsWrapper: RowsWrapper<String>) {
                    if (!check(stringRowsWrapper)) {
                        return
                    }
                }

                override fun onComplete() {

                }

                override fun onError(e: Throwable) {

                }
            })
    }
}
