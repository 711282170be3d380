/*
 * Requests the report for a date string and a device id through the shared bpService and passes
 * its rows to the view's setAWeekReportBean. The subscription is tied to mCompositeDisposable.
 * onNext stops when check rejects the wrapper and skips null data, so in either case the bar chart
 * keeps whatever it was showing before.
 */
package com.jx.sleeptwo.ui.my

import com.jx.sleeptwo.contract.SleepAnalysisContract
import com.jx.sleeptwo.util.BaseObserver
import zzw.library.App
import zzw.library.bean.AWeekReportBean
import zzw.library.http.api.RowsWrapperList
import zzw.library.util.L
import zzw.library.util.RxUtil

class SleepAnalysisPresenter : SleepAnalysisContract.SleepAnalysisPresenter() {
    override fun getAWeekReport(date: String, deviceId: String) {
        App.app().bpService.getAWeekReport(date, deviceId)
            .compose(RxUtil.io2main())
            .subscribe(object : BaseObserver<RowsWrapperList<AWeekReportBean>>(mCompositeDisposable) {
                override fun onNext(rowsWrapper: RowsWrapperList<AWeekReportBean>) {
                    if (!check(rowsWrapper)) return
                    if (L.notNull(rowsWrapper.data)) {
                        mView.setAWeekReportBean(rowsWrapper.data)
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {

                }
            })
    }
}
