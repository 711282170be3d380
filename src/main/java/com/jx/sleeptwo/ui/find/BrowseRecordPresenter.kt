/*
 * Fetches browse history from bpService, with threading set by RxUtil.io2main, and passes the rows
 * to the view. Rejected responses and failures leave the view unchanged.
 */
package com.jx.sleeptwo.ui.find

import com.jx.sleeptwo.contract.BrowseRecordContract
import com.jx.sleeptwo.util.BaseObserver
import zzw.library.App
import zzw.library.bean.BrowseRecordBean
import zzw.library.http.api.RowsWrapper
import zzw.library.util.L
import zzw.library.util.RxUtil

class BrowseRecordPresenter : BrowseRecordContract.BrowseRecordPresenter() {
    override fun browseHistory_list() {
        App.app().bpService.browseHistory_list()
            .compose(RxUtil.io2main())
            .subscribe(object : BaseObserver<RowsWrapper<BrowseRecordBean>>(mCompositeDisposable) {
                override fun onNext(rowsWrapper: RowsWrapper<BrowseRecordBean>) {
                    // A response that check rejects stops here, so the view keeps what it already
                    // shows.
                    if (!check(rowsWrapper)) return
                    if (L.notNull(rowsWrapper.data.rows)) {
                        mView.setBrowseRecordBean(rowsWrapper.data.rows)
                    }
                }

                override fun onComplete() {}

                // Errors are swallowed here and never reach the view.
                override fun onError(e: Throwable) {}
            })
    }
}
