/*
 * Edits the user's profile: nickname, a two-way sex choice, a profile remark and an avatar.
 * initData requests the profile, which comes back through setUserProfileBean to prefill the
 * fields. Confirm sends the name, sex code and remark back through updateUser. A picked avatar is
 * shown at once and uploaded by presenter.avatar, whose reply calls setImgBean to load the header
 * from the server address. isMan carries the sex choice between selectSex, the confirm tap and the
 * profile load.
 */
package com.jx.sleeptwo.ui.my

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.InformationContract
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

import zzw.library.base.BaseMvpActivity
import zzw.library.bean.ImgBean
import zzw.library.bean.UserProfileBean
import zzw.library.http.api.Api
import zzw.library.util.GlideEngine
import zzw.library.view.CircleImageView

class InformationActivity : BaseMvpActivity<InformationPresenter>(), InformationContract.InformationView {
    override fun getLayoutId(): Int {
        return R.layout.activity_information
    }

    /**
     * true sends sex "0" and false sends "1". It stays true until a profile load or a tap changes
     * it.
     */
    var isMan = true
    override fun initView() {
        findViewById<ImageView>(R.id.ivMale).setOnClickListener { selectSex(1) }
        findViewById<TextView>(R.id.tvMale).setOnClickListener { selectSex(1) }
        findViewById<ImageView>(R.id.ivFemale).setOnClickListener { selectSex(2) }
        findViewById<TextView>(R.id.tvFemale).setOnClickListener { selectSex(2) }
        findViewById<CircleImageView>(R.id.ivHeader).setOnClickListener {
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .selectionMode(1)
                    .previewImage(true)
                    .compress(true)
                    .forResult(10086)
        }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // Name and then remark must both be non-empty. Otherwise the tap does nothing and no
            // request is sent.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.etName).text.toString())) {
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.etProfile).text.toString())) {
                return@setOnClickListener
            }
            if (isMan) {
                presenter.updateUser(findViewById<EditText>(R.id.etName).text.toString(), "0", findViewById<EditText>(R.id.etProfile).text.toString())
            } else {
                presenter.updateUser(findViewById<EditText>(R.id.etName).text.toString(), "1", findViewById<EditText>(R.id.etProfile).text.toString())
            }
        }
    }

    override fun initData() {
        presenter.user_profile()
    }

    /**
     * 1 selects ivMale and sets isMan to true. Every other value, including 2, selects ivFemale
     * and sets isMan to false.
     */
    fun selectSex(index: Int) {
        if (index == 1) {
            isMan = true
            findViewById<ImageView>(R.id.ivMale).setImageResource(R.mipmap.feedback_select)
            findViewById<ImageView>(R.id.ivFemale).setImageResource(R.mipmap.feedback_unselect)
        } else {
            isMan = false
            findViewById<ImageView>(R.id.ivMale).setImageResource(R.mipmap.feedback_unselect)
            findViewById<ImageView>(R.id.ivFemale).setImageResource(R.mipmap.feedback_select)
        }
    }

    override fun setImgBean(imgBean: ImgBean) {
        // If imgUrl is empty, the locally shown pick stays in ivHeader. Otherwise Api.IMGURL is
        // prefixed to build the load address.
        if (!TextUtils.isEmpty(imgBean.imgUrl)) {
            Glide.with(this).load(Api.IMGURL + imgBean.imgUrl).into(findViewById<CircleImageView>(R.id.ivHeader))
        }
    }

    override fun setUserProfileBean(userProfileBean: UserProfileBean?) {
        // Each field is filled only when its value is non-empty, so blank server values keep what
        // the layout already shows.
        if (!TextUtils.isEmpty(userProfileBean?.nickName)) {
            findViewById<EditText>(R.id.etName).setText(userProfileBean?.nickName)
        }
        if (!TextUtils.isEmpty(userProfileBean?.avatar)) {
            Glide.with(this).load(Api.IMGURL + userProfileBean?.avatar).into(findViewById<CircleImageView>(R.id.ivHeader))
        }
        if (!TextUtils.isEmpty(userProfileBean?.remark)) {
            findViewById<EditText>(R.id.etProfile).setText(userProfileBean?.remark)
        }
        // This round-trips with the confirm tap: "0" selects option 1 (isMan is true and is sent
        // back as "0"). A null bean, or any other sex such as "1", selects option 2.
        if (userProfileBean?.sex.equals("0")) {
            selectSex(1)
        } else {
            selectSex(2)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            10086 -> {
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList == null || selectList.size != 1 || selectList[0] == null) {
                    return
                }
                // The local compressed file is shown before the upload starts, so the header
                // changes even if the upload then fails.
                Glide.with(this).load(selectList[0].compressPath).into(findViewById<CircleImageView>(R.id.ivHeader))

                presenter.avatar(selectList[0].compressPath)
            }
            else -> {
            }
        }
    }
}
