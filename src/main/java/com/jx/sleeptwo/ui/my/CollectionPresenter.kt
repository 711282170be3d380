/*
 * Requests the collected article list from bpService and receives the reply on the main thread.
 * The reply is passed to check, and nothing else in this presenter reads its rows or calls the
 * view.
 */
package com.jx.sleeptwo.ui.my

import com.jx.sleeptwo.contract.CollectionContract
import com.jx.sleeptwo.util.BaseObserver
import zzw.library.App
import zzw.library.http.api.RowsWrapper
import zzw.library.util.RxUtil

class CollectionPresenter : CollectionContract.CollectionPresenter(){
    override fun collectArticle_list() {
        App.app().bpService.collectArticle_list()
                .compose(RxUtil.io2main())
                .subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
                    override fun onNext(stringRowsWrapper: RowsWrapper<String>) {
                        if(!check(stringRowsWrapper)){return}

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                    }

                })
    }
}
