/*
 * Sends one feedback form to the backend and reports the outcome by toast. The observer is added
 * to mCompositeDisposable so the subscription can be disposed with the presenter.
 */
package com.jx.sleeptwo.ui.my

import com.jx.sleeptwo.contract.FeedbackContract
import com.jx.sleeptwo.util.BaseObserver

import zzw.library.App
import zzw.library.http.api.RowsWrapper
import zzw.library.util.RxUtil
import zzw.library.util.ToastUtil

class FeedbackPresenter : FeedbackContract.FeedbackPresenter() {
    override fun feedback(contactType: String, content: String, type: String,userId: String) {
        // The result arrives through RxUtil.io2main. The success toast appears, and the form
        // clears, only when check accepts the response.
        App.app().bpService.feedback(contactType, content, type,userId).compose(RxUtil.io2main()).subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
            override fun onError(e: Throwable) {
                // Any stream error ends here, so feedbackSuccess is not called and the view keeps
                // its text for another try.
                ToastUtil.showMessage("提交失败")
            }

            override fun onNext(stringRowsWrapper: RowsWrapper<String>) {
                if (!check(stringRowsWrapper)) return
                ToastUtil.showMessage("提交成功")
                mView.feedbackSuccess()
            }

            override fun onComplete() {

            }

        })
    }

}
