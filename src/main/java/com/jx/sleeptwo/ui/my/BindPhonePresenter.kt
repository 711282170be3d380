/*
 * Sends a password change for the current user and shows a toast when check accepts the reply. The
 * reply is handled on the main thread through io2main, and a failed call produces no message here.
 */
package com.jx.sleeptwo.ui.my

import com.jx.sleeptwo.contract.BindPhoneContract
import com.jx.sleeptwo.util.BaseObserver
import zzw.library.App
import zzw.library.http.api.RowsWrapper
import zzw.library.util.RxUtil
import zzw.library.util.ToastUtil

class BindPhonePresenter : BindPhoneContract.BindPhonePresenter(){
    override fun updatePwd(oldPw: String, newPw: String) {
        // The service takes the new password first and the old one second, the reverse of this
        // method's parameters.
        App.app().bpService.updatePwd(newPw,oldPw)
                .compose(RxUtil.io2main())
                .subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
                    override fun onNext(stringRowsWrapper: RowsWrapper<String>) {
                        if(!check(stringRowsWrapper)){
                            return
                        }
                        ToastUtil.showMessage("修改密码成功")
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                })
    }
}
