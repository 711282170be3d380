/*
 * Issues the two device requests for the multi-device screen and routes their replies. Each call
 * passes through RxUtil.io2main and is subscribed with a BaseObserver that is given
 * mCompositeDisposable. Replies that fail check are dropped.
 */
package com.jx.sleeptwo.ui.main

import com.jx.sleeptwo.contract.MoreDeviceContract
import com.jx.sleeptwo.util.BaseObserver

import zzw.library.App
import zzw.library.bean.UserDeviceBean
import zzw.library.http.api.RowsWrapper
import zzw.library.http.api.RowsWrapperList
import zzw.library.util.L
import zzw.library.util.RxUtil

class MoreDevicePresenter : MoreDeviceContract.MoreDevicePresenter() {

    override fun setPressurePSBLS(left: Int, mac: String) {
        // The pressure is sent as a string along with the mac. After the check the reply is not
        // used and errors are ignored, so the screen keeps its locally changed value.
        App.app().bpService.setPressurePSBLS(left.toString(), mac)
            .compose(RxUtil.io2main())
            .subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
                override fun onNext(stringRowsWrapper: RowsWrapper<String>) {
                    if (!check(stringRowsWrapper)) return

                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    override fun getUserDevices(userId: String) {
        App.app().bpService.getUserDevices(userId)
            .compose(RxUtil.io2main())
            .subscribe(object : BaseObserver<RowsWrapperList<UserDeviceBean>>(mCompositeDisposable) {
                override fun onNext(t: RowsWrapperList<UserDeviceBean>) {
                    if (!check(t))return
                    // Only non-null device data reaches the view. A failed check or an error
                    // leaves the current grid unchanged.
                    if (L.notNull(t.data))mView.setUserDeviceBean(t.data)
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }
            })
    }
}
