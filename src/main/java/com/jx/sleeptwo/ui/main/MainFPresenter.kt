/*
 * Fetches the main screen's data from App.app().bpService and passes results to the view: carousel
 * rows, a user's device list, and pressure updates. Each request is composed with RxUtil.io2main()
 * and subscribed with a BaseObserver built on mCompositeDisposable, and only responses that pass
 * check() reach mView. user_profile is the first-run path: it saves the returned userId to
 * PreferenceUtils, then chains straight into getUserDevices with that id.
 */
package com.jx.sleeptwo.ui.main

import com.jx.sleeptwo.contract.MainFContract
import com.jx.sleeptwo.util.BaseObserver

import zzw.library.App
import zzw.library.bean.CarouselListBean
import zzw.library.bean.UserDeviceBean
import zzw.library.bean.UserProfileBean
import zzw.library.http.api.RowsWrapper
import zzw.library.http.api.RowsWrapperList
import zzw.library.util.L
import zzw.library.util.PreferenceUtils
import zzw.library.util.RxUtil

class MainFPresenter : MainFContract.MainFPresenter() {
    override fun getUserDevices(userId: String) {
        App.app().bpService.getUserDevices(userId).compose(RxUtil.io2main()).subscribe(object : BaseObserver<RowsWrapperList<UserDeviceBean>>(mCompositeDisposable) {
            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
            }

            override fun onNext(rowsWrapper: RowsWrapperList<UserDeviceBean>) {
                if (check(rowsWrapper)) {
                    // The list reaches the view only when check passes and data is non-null;
                    // otherwise the view keeps showing its previous device list.
                    if (L.notNull(rowsWrapper.data)) {
                        mView.setUserDeviceBean(rowsWrapper.data)
                    }
                }
            }

        })
    }

    override fun carousel_list() {
        App.app().bpService.carousel_list().compose(RxUtil.io2main()).subscribe(object : BaseObserver<RowsWrapper<CarouselListBean>>(mCompositeDisposable) {
            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
            }

            override fun onNext(rowsWrapper: RowsWrapper<CarouselListBean>) {
                if (check(rowsWrapper)) {
                    val data = rowsWrapper.data
                    // Only the rows are null-checked, but the whole data object is handed on,
                    // because setCarouselListBean reads its rows itself.
                    if(L.notNull(data.getRows()))
                        mView.setCarouselListBean(rowsWrapper.data)
                }
            }

        })
    }

    override fun setPressurePSBLS(left: Int,mac:String) {
        // The pressure value is sent as a string. The response is checked but not used, because
        // MainFragment has already updated and redrawn the row before calling this.
        App.app().bpService.setPressurePSBLS(left.toString(),mac).compose(RxUtil.io2main()).subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
            }

            override fun onNext(stringRowsWrapper: RowsWrapper<String>) {
                if (check(stringRowsWrapper)) {
                }
            }

        })
    }

    override fun user_profile() {
        App.app().bpService.user_profile().compose(RxUtil.io2main()).subscribe(object :
                BaseObserver<RowsWrapper<UserProfileBean>>(mCompositeDisposable) {
            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }

            override fun onNext(rowsWrapper: RowsWrapper<UserProfileBean>) {
                if (check(rowsWrapper)) {
                    val data = rowsWrapper.data
                    // Saving userId here makes MainFragment.getData skip user_profile on later
                    // refreshes and call getUserDevices directly.
                    PreferenceUtils.putString("userId",data.userId.toString())
                    getUserDevices(rowsWrapper.data.userId.toString())
                }
            }

        })
    }
}
