/*
 * Loads the current user's profile from bpService on the io-to-main chain and passes it to the
 * view. The subscription is registered in mCompositeDisposable.
 */
package com.jx.sleeptwo.ui.my

import com.jx.sleeptwo.contract.MyContract
import com.jx.sleeptwo.util.BaseObserver
import zzw.library.App
import zzw.library.bean.UserProfileBean
import zzw.library.http.api.RowsWrapper
import zzw.library.util.RxUtil

class MyPresenter : MyContract.MyPresenter() {

    override fun user_profile() {
        App.app().bpService.user_profile()
            .compose(RxUtil.io2main())
            .subscribe(object :
                BaseObserver<RowsWrapper<UserProfileBean>>(mCompositeDisposable) {
                override fun onNext(rowsWrapper: RowsWrapper<UserProfileBean>) {
                    if (!check(rowsWrapper)) {
                        return
                    }
                    // The data is passed on as-is, even if null; MyFragment.setUserProfileBean
                    // skips null or empty fields.
                    mView.setUserProfileBean(rowsWrapper.data)
                }

                override fun onComplete() {

                }

                override fun onError(e: Throwable) {

                }
            })
    }
}
