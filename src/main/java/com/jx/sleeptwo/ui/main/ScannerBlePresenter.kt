/*
 * Sends the bind request for a device. It reads the user id and device version from preferences,
 * runs the BpService call on the io scheduler and hands the reply to check on the main thread.
 */
package com.jx.sleeptwo.ui.main

import com.jx.sleeptwo.contract.ScannerBleContract
import com.jx.sleeptwo.util.BaseObserver
import zzw.library.App
import zzw.library.bean.DeviceIdBean
import zzw.library.http.api.RowsWrapper
import zzw.library.util.PreferenceUtils
import zzw.library.util.RxUtil

class ScannerBlePresenter : ScannerBleContract.ScannerBlePresenter() {
    /**
     * Binds the device to the signed-in user; deviceToken is the device type.
     */
    override fun userDevice_bind(deviceId: String, deviceToken: String) {
        // A missing user id or version is sent as an empty string, because
        // PreferenceUtils.getString returns "" for an absent key.
        App.app().bpService.userDevice_bind(
            deviceId, PreferenceUtils.getString("userId"), deviceToken,
            PreferenceUtils.getString("DEVICE_VERSION")
        )
            .compose(RxUtil.io2main())
            .subscribe(object : BaseObserver<RowsWrapper<DeviceIdBean>>(mCompositeDisposable) {
                override fun onNext(rowsWrapper: RowsWrapper<DeviceIdBean>) {
                    check(rowsWrapper)
                }

                override fun onComplete() {}

                // Both overrides are empty and do not call super, so any handling BaseObserver
                // defines for completion or errors does not run for this request.
                override fun onError(e: Throwable) {}
            })
    }
}
