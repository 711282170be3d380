/*
 * Sends the login request through bpService and delivers the result on the main thread through
 * RxUtil.io2main. If check passes, it saves the returned data as TOKEN and then tells the view. A
 * rejected response or a request error leaves the form as it is.
 */
package com.jx.sleeptwo.ui.login

import com.jx.sleeptwo.contract.LoginFContract
import com.jx.sleeptwo.util.BaseObserver
import zzw.library.App
import zzw.library.http.api.RowsWrapper
import zzw.library.util.PreferenceUtils
import zzw.library.util.RxUtil

class LoginFPresenter : LoginFContract.LoginFPresenter() {
    override fun login(account: String, pw: String) {
        App.app().bpService.login(account, pw)
            .compose(RxUtil.io2main())
            .subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
                override fun onNext(stringRowsWrapper: RowsWrapper<String>) {
                    if (!check(stringRowsWrapper)) return
                    // The token must be saved before loginSuccess, because LoginActivity.initData
                    // reads it on later starts.
                    PreferenceUtils.putString("TOKEN", stringRowsWrapper.data)
                    mView.loginSuccess()
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }
}
