/*
 * Fetches the devices for a user id through the shared bpService and hands them to the view's
 * setUserDeviceBean. The subscription is registered with mCompositeDisposable. onNext forwards the
 * data only when check accepts the wrapper and the data is not null; otherwise the view receives
 * nothing and keeps its current list.
 */
package com.jx.sleeptwo.ui.my

import com.jx.sleeptwo.contract.ReinflationContract
import com.jx.sleeptwo.util.BaseObserver
import zzw.library.App
import zzw.library.bean.UserDeviceBean
import zzw.library.http.api.RowsWrapperList
import zzw.library.util.L
import zzw.library.util.RxUtil

class ReinflationPresenter : ReinflationContract.ReinflationPresenter() {

    override fun getUserDevices(userId: String) {
        App.app().bpService.getUserDevices(userId)
            .compose(RxUtil.io2main())
            .subscribe(object : BaseObserver<RowsWrapperList<UserDeviceBean>>(mCompositeDisposable) {
                override fun onNext(rowsWrapper: RowsWrapperList<UserDeviceBean>) {
                    if (!check(rowsWrapper)) return
                    if (L.notNull(rowsWrapper.data)) {
                        mView.setUserDeviceBean(rowsWrapper.data)

                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {

                }
            })
    }
}
