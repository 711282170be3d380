/*
 * Sends the register and SMS-code requests through bpService and delivers their results on the
 * main thread. Each result is passed through check before the view is told. For registration, only
 * success reaches the view. For the SMS code, every outcome is reported, so the button that
 * RegisterFragment disabled is always either counted down or re-enabled.
 */
package com.jx.sleeptwo.ui.login

import com.jx.sleeptwo.contract.RegisterContract
import com.jx.sleeptwo.util.BaseObserver
import zzw.library.App
import zzw.library.http.api.RowsWrapper
import zzw.library.util.RxUtil

class RegisterPresenter : RegisterContract.RegisterPresenter() {
    override fun register(account: String, pw: String, code: String) {
        App.app().bpService.register(account, pw, code)
            .compose(RxUtil.io2main())
            .subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
                override fun onNext(stringRowsWrapper: RowsWrapper<String>) {
                    // A rejected response or a request error gives the view no callback, so a
                    // failed registration shows nothing.
                    if (!check(stringRowsWrapper)) return
                    mView.registerSuccess()
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    override fun sendSms(phone: String) {
        App.app().bpService.sendSms(phone, "2")
            .compose(RxUtil.io2main())
            .subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
                override fun onNext(stringRowsWrapper: RowsWrapper<String>) {
                    // Both a rejected response and a request error call sendSmsFail. Only a
                    // response that passes check starts the countdown.
                    if (!check(stringRowsWrapper)) {
                        mView.sendSmsFail()
                        return
                    }
                    mView.sendSmsSuccess()
                }

                override fun onError(e: Throwable) {
                    mView.sendSmsFail()
                }
                override fun onComplete() {}
            })
    }
}
