package com.jx.sleeptwo.ui.my

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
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

/**
 * Presenter for the mode screen. Requests run through RxUtil.io2main() and are tracked in
 * mCompositeDisposable so they can be disposed together.
 */
class ModelPresenter : ModelContract.ModelPresenter() {
    override fun getUserDevices(userId: String) {
        App.app().bpService.getUserDevices(userId)
            .compose(RxUtil.io2main())
            .subscribe(object :
                BaseObserver<RowsWrapperList<UserDeviceBean>>(mCompositeDisposable) {
                override fun onNext(rowsWrapper: RowsWrapperList<UserDeviceBean>) {
                    // A response that fails check is dropped before the view is touched.
                    if (!check(rowsWrapper)) {
                        return
                    }
                    // Null data is not forwarded, so the view keeps whatever list it already
                    // shows.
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
        // The level goes through its decimal text before BleUtils.toByteArray, and the result is
        // appended as hex after the fixed "04031e" prefix.
        val data =
            "04031e" + HexUtil.formatHexString(BleUtils.toByteArray(level.toString()))
        L.v(data)
        val frame = BleUtils.encry(data)
        L.v(HexUtil.formatHexString(frame))
        val uuid_service = "0000FFE0-0000-1000-8000-00805F9B34FB"
        val uuid_write = "0000FFE2-0000-1000-8000-00805F9B34FB"
        // The encrypted packet is sent in two writes: everything but the last byte, then the last byte
        val byte1 = ByteArray(frame.size - 1)
        val byte2 = ByteArray(1)
        for (i in frame.indices) {
            if (i < frame.size - 1) {
                byte1[i] = frame[i]
            } else {
                // For the last byte i equals frame.size - 1, so the index is always 0.
                byte2[i - frame.size + 1] = frame[i]
            }
        }
        // The device is checked only after the packet is built. With no connected device nothing
        // is sent, but the packet is still logged.
        if (DeviceBean.getInstance().bleDevice == null) {
            return
        }
        BleManager.getInstance()
            .write(DeviceBean.getInstance().bleDevice,
                uuid_service,
                uuid_write,
                byte1,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        L.v("HardSoftFragment", HexUtil.formatHexString(justWrite, true))
                        BleManager.getInstance()
                            .write(DeviceBean.getInstance().bleDevice,
                                uuid_service,
                                uuid_write,
                                byte2,
                                object : BleWriteCallback() {
                                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                                        L.v("HardSoftFragment", HexUtil.formatHexString(justWrite, true))
                                    }

                                    override fun onWriteFailure(exception: BleException) {
                                        L.v("HardSoftFragment", exception.toString())
                                    }
                                })
                    }

                    override fun onWriteFailure(exception: BleException) {
                        L.v("HardSoftFragment", exception.toString())
                    }
                })
        // The second write is issued from the first one's success callback, as the link takes one
        // write at a time, so a failure of the first part stops the last byte.
    }

    override fun setMode(model: Int) {
        // The mode is sent as its decimal text together with VariableName.nowMac, the address of
        // the current device.
        App.app().bpService.setMode(model.toString(), VariableName.nowMac)
            .compose(RxUtil.io2main())
            .subscribe(object :
                BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
                override fun onNext(stringRowsWrapper: RowsWrapper<String>) {
                    // Beyond passing check, the response is not used.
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
