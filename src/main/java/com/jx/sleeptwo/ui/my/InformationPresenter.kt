/*
 * Runs InformationActivity's three profile requests: update the name, sex and remark, upload an
 * avatar file, and load the profile. Each composes an RxUtil transformer and adds its observer to
 * mCompositeDisposable. updateUser and avatar cast the view to Activity for io2mainLoad, so the
 * view must be an Activity or the cast throws.
 */
package com.jx.sleeptwo.ui.my

import android.app.Activity

import com.jx.sleeptwo.contract.InformationContract
import com.jx.sleeptwo.util.BaseObserver

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import zzw.library.App
import zzw.library.bean.ImgBean
import zzw.library.bean.UserProfileBean
import zzw.library.http.api.RowsWrapper
import zzw.library.util.PreferenceUtils
import zzw.library.util.RxUtil
import zzw.library.util.ToastUtil

class InformationPresenter : InformationContract.InformationPresenter() {
    override fun updateUser(nickName: String?, sex: String?, remark: String?) {
        // The user id comes from the stored "userId" preference, not from the arguments. The reply
        // only drives a toast, and the view is not called back.
        App.app().bpService.updateUser(PreferenceUtils.getString("userId"), nickName, sex, remark).compose(RxUtil.io2mainLoad(mView as Activity)).subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
            override fun onError(e: Throwable) {
                ToastUtil.showMessage("修改失败")
            }

            override fun onNext(stringRowsWrapper: RowsWrapper<String>) {
                if (!check(stringRowsWrapper)) return
                ToastUtil.showMessage("修改成功")
            }

            override fun onComplete() {

            }

        })
    }

    override fun avatar(img: String) {
        // The file at img, which is the picker's compressed path, is sent as the multipart part
        // "avatarfile" under its own file name.
        var requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(img))
        var part = MultipartBody.Part.createFormData("avatarfile", File(img).name, requestBody)
        App.app().bpService.avatar(part).compose(RxUtil.io2mainLoad(mView as Activity)).subscribe(object : BaseObserver<ImgBean>(mCompositeDisposable) {
            override fun onError(e: Throwable) {
                ToastUtil.showMessage("修改失败")
            }

            override fun onNext(stringRowsWrapper: ImgBean) {
                // Only code 200 passes the image to the view and tells of success; otherwise the
                // server's message shows.
                if (stringRowsWrapper.code == 200) {
                    mView.setImgBean(stringRowsWrapper)
                    ToastUtil.showMessage("修改成功")
                } else {
                    ToastUtil.showMessage(stringRowsWrapper.msg)
                }
            }

            override fun onComplete() {

            }

        })
    }

    override fun user_profile() {
        App.app().bpService.user_profile().compose(RxUtil.io2main()).subscribe(object : BaseObserver<RowsWrapper<UserProfileBean>>(mCompositeDisposable) {
            // A failed load shows nothing and leaves the form as the layout first shows it.
            override fun onError(e: Throwable) {

            }

            override fun onNext(rowsWrapper: RowsWrapper<UserProfileBean>) {
                if (!check(rowsWrapper)) return
                mView.setUserProfileBean(rowsWrapper.data)
            }

            override fun onComplete() {

            }
        })
    }
}
