/*
 * Loads the user's device list from bpService and hands it to the view's setUserDeviceBean.
 */
package com.jx.sleeptwo.ui.main

import com.jx.sleeptwo.contract.AdjustContract
import com.jx.sleeptwo.util.BaseObserver

import zzw.library.App
import zzw.library.bean.UserDeviceBean
import zzw.library.http.api.RowsWrapperList
import zzw.library.util.L
import zzw.library.util.RxUtil

class AdjustPresenter : AdjustContract.AdjustPresenter() {
    override fun getUserDevices(userId: String) {
        App.app().bpService.getUserDevices(userId)
                .compose(RxUtil.io2main())
                .subscribe(object : BaseObserver<RowsWrapperList<UserDeviceBean>>(mCompositeDisposable) {
                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(t: RowsWrapperList<UserDeviceBean>) {
                        // The list reaches the view only when check accepts the response and
                        // L.notNull passes for its data; otherwise nothing is delivered.
                        if (check(t)){
                            if (L.notNull(t.data)){
                                mView.setUserDeviceBean(t.data)
                            }
                        }
                    }

                    override fun onComplete() {
                    }

                })
    }
}
