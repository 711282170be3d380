/*
 * Loads the article list from bpService, with threading set by RxUtil.io2main, and hands the whole
 * ArticleListBean to the view.
 */
package com.jx.sleeptwo.ui.find

import com.jx.sleeptwo.contract.FindContract
import com.jx.sleeptwo.util.BaseObserver
import zzw.library.App
import zzw.library.bean.ArticleListBean
import zzw.library.http.api.RowsWrapper
import zzw.library.util.L
import zzw.library.util.RxUtil

class FindPresenter :FindContract.FindPresenter(){
    override fun article_list() {
        App.app().bpService.article_list()
            .compose(RxUtil.io2main())
            .subscribe(object : BaseObserver<RowsWrapper<ArticleListBean>>(mCompositeDisposable) {
                override fun onNext(rowsWrapper: RowsWrapper<ArticleListBean>) {
                    if (!check(rowsWrapper)) return
                    // The view is updated only when L.notNull accepts rows. Otherwise, as with
                    // errors, the grid keeps its old contents.
                    if (L.notNull(rowsWrapper.data.rows)) {
                        mView.setArticleListBean(rowsWrapper.data)
                    }
                }

                override fun onComplete() {}

                override fun onError(e: Throwable) {}
            })
    }
}
