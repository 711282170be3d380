/*
 * Runs the two requests behind the article screen. article fetches the content and passes it to
 * the view, while browseHistory reports the visit and ignores the reply. Both requests use
 * RxUtil.io2main and discard errors silently.
 */
package com.jx.sleeptwo.ui.find

import com.jx.sleeptwo.contract.NewsContract
import com.jx.sleeptwo.util.BaseObserver
import zzw.library.App
import zzw.library.bean.ArticleBean
import zzw.library.http.api.RowsWrapper
import zzw.library.util.RxUtil

class NewsPresenter : NewsContract.NewsPresenter() {

    override fun article(articleId: Int) {
        App.app().bpService.article(articleId)
            .compose(RxUtil.io2main())
            .subscribe(object : BaseObserver<RowsWrapper<ArticleBean>>(mCompositeDisposable) {
                override fun onNext(rowsWrapper: RowsWrapper<ArticleBean>) {
                    if (!check(rowsWrapper)) return
                    // Unlike the list presenters, this has no rows check, so data goes straight to
                    // the view.
                    mView.setArticleBean(rowsWrapper.data)
                }

                override fun onComplete() {}

                override fun onError(e: Throwable) {}
            })
    }

    override fun browseHistory(articleId: Int) {
        // The id is sent as a string. A response that check accepts produces no further action.
        App.app().bpService.browseHistory(articleId.toString())
            .compose(RxUtil.io2main())
            .subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
                override fun onNext(stringRowsWrapper: RowsWrapper<String>) {
                    if (!check(stringRowsWrapper)) return
                }

                override fun onComplete() {}

                override fun onError(e: Throwable) {}
            })
    }
}
