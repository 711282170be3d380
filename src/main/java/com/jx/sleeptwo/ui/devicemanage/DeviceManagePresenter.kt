/*
 * Fetches device data from bpService for the device-management view. Each request is composed with
 * RxUtil.io2main() and subscribed with a BaseObserver tied to mCompositeDisposable. In onNext, it
 * returns early unless check accepts the wrapper, and only then is anything passed to the view.
 */
package com.jx.sleeptwo.ui.devicemanage

import com.jx.sleeptwo.contract.DeviceManageContract
import com.jx.sleeptwo.util.BaseObserver

import zzw.library.App
import zzw.library.bean.DeviceListBean
import zzw.library.bean.UserDeviceBean
import zzw.library.http.api.RowsWrapper
import zzw.library.http.api.RowsWrapperList
import zzw.library.util.L
import zzw.library.util.RxUtil

class DeviceManagePresenter : DeviceManageContract.DeviceManagePresenter() {

    override fun device_list() {
        App.app().bpService.device_list()
            .compose(RxUtil.io2main())
            .subscribe(object :
                BaseObserver<RowsWrapper<DeviceListBean>>(mCompositeDisposable) {
                override fun onComplete() {

                }

                override fun onError(e: Throwable) {

                }

                override fun onNext(rowsWrapper: RowsWrapper<DeviceListBean>) {
                    if (!check(rowsWrapper)) return
                    // The view receives the whole DeviceListBean, not just its rows, and only when
                    // L.notNull accepts rows.
                    if (L.notNull(rowsWrapper.data.rows))
                        mView.setDeviceListBean(rowsWrapper.data)
                }

            })
    }

    override fun userDevice_list() {
        App.app().bpService.userDevice_list()
            .compose(RxUtil.io2main())
            .subscribe(object :
                BaseObserver<RowsWrapper<UserDeviceBean>>(mCompositeDisposable) {
                override fun onComplete() {

                }

                override fun onError(e: Throwable) {

                }

                override fun onNext(rowsWrapper: RowsWrapper<UserDeviceBean>) {
                    if (!check(rowsWrapper)) return
                }

            })
    }

    override fun getUserDevices(userId: String) {
        // userId comes from the caller; the fragment passes the stored "userId" preference.
        App.app().bpService.getUserDevices(userId)
            .compose(RxUtil.io2main())
            .subscribe(object :
                BaseObserver<RowsWrapperList<UserDeviceBean>>(mCompositeDisposable) {
                override fun onComplete() {

                }

                override fun onError(e: Throwable) {
                    e.message
                }

                override fun onNext(rowsWrapper: RowsWrapperList<UserDeviceBean>) {
                    // Unlike the other requests, this one uses RowsWrapperList, whose data is
                    // handed to setUserDeviceBean directly as a list.
                    if (!check(rowsWrapper)) return
                    if (L.notNull(rowsWrapper.data)){
                        // The fragment replaces its whole device list with this result.
                        mView.setUserDeviceBean(rowsWrapper.data)
                    }
                }

            })
    }
}
