/*
 * Sends device binding and renaming requests to bpService and reports back to the view. Binding is
 * a two-step chain: after the bind response passes check, its returned userDeviceId is fed into
 * device() to set the nickname. As a result, the view's success() fires only after the rename step
 * also passes check. Each subscription's BaseObserver is built with mCompositeDisposable.
 */
package com.jx.sleeptwo.ui.devicemanage

import com.jx.sleeptwo.contract.AddDeviceContract
import com.jx.sleeptwo.util.BaseObserver

import zzw.library.App
import zzw.library.bean.DeviceIdBean
import zzw.library.http.api.RowsWrapper
import zzw.library.util.PreferenceUtils
import zzw.library.util.RxUtil

/**
 * 添加设备
 */
class AddDevicePresenter : AddDeviceContract.AddDevicePresenter() {

    override fun userDevice_bind(
        deviceName: String,
        type: String,
        name: String,
        deviceId: String
    ) {
        var deviceName = deviceName
        // Replaces the first four characters with "C000", so "ABCD1234" becomes "C0001234". A name
        // shorter than four characters makes substring throw.
        deviceName = deviceName.substring(4)
        deviceName = "C000$deviceName"
        App.app().bpService.userDevice_bind(
            deviceName, PreferenceUtils.getString("userId"), type,
            PreferenceUtils.getString("DEVICE_VERSION")
        )
            .compose(RxUtil.io2main())
            .subscribe(object :
                BaseObserver<RowsWrapper<DeviceIdBean>>(mCompositeDisposable) {
                override fun onComplete() {

                }

                override fun onError(e: Throwable) {

                }

                override fun onNext(rowsWrapper: RowsWrapper<DeviceIdBean>) {
                    if (!check(rowsWrapper)) return
                    // The rename uses the server-assigned userDeviceId from the bind response, not
                    // the deviceId argument.
                    device(name, rowsWrapper.data.userDeviceId.toString())
                }

            })
    }

    override fun device(friendlyName: String?, deviceId: String) {
        App.app().bpService.device(
            PreferenceUtils.getString("userId"),
            friendlyName, deviceId
        )
            .compose(RxUtil.io2main())
            .subscribe(object :
                BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
                override fun onComplete() {

                }

                override fun onError(e: Throwable) {

                }

                override fun onNext(stringRowsWrapper: RowsWrapper<String>) {
                    if (!check(stringRowsWrapper)) return
                    // Reached only when check accepts the response. A rejected response reaches
                    // the view with nothing.
                    mView.success()
                }

            })
    }
}
