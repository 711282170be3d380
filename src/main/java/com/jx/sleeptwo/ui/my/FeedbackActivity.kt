/*
 * Collects a feedback form (contact name, content text, a two-way category and an optional picked
 * image) and sends it through FeedbackPresenter. Category taps go to selectType, which stores the
 * choice in index and swaps the two icons. Submit passes both text fields, the category code and
 * the current user's id to presenter.feedback, which calls feedbackSuccess back to clear the form.
 * The image tap opens a single-image gallery whose result returns through onActivityResult and is
 * only displayed in ivImg.
 */
package com.jx.sleeptwo.ui.my

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.FeedbackContract
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

import zzw.library.App
import zzw.library.base.BaseMvpActivity
import zzw.library.util.GlideEngine

class FeedbackActivity : BaseMvpActivity<FeedbackPresenter>(), FeedbackContract.FeedbackView {
    /**
     * Set by selectType to 0 for the ivProblem option or 1 for ivProposal. Submit sends it plus
     * one, so 0 goes out as "1" and 1 as "2".
     */
    var index = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun initView() {
        findViewById<RelativeLayout>(R.id.rlImg).setOnClickListener {
            // Asks for exactly one image with compression on. The request code must match the
            // 10086 branch in onActivityResult, which reads the compressed path.
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(1)
                .previewImage(true)
                .compress(true)
                .forResult(10086)
        }
        findViewById<ImageView>(R.id.ivProblem).setOnClickListener { selectType(0) }
        findViewById<TextView>(R.id.tvProblem).setOnClickListener { selectType(0) }
        findViewById<ImageView>(R.id.ivProposal).setOnClickListener { selectType(1) }
        findViewById<TextView>(R.id.tvProposal).setOnClickListener { selectType(1) }

        findViewById<ImageView>(R.id.ivHint).setOnClickListener {
            findViewById<RelativeLayout>(R.id.rlHint).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // Content is checked first, then name. If either is empty the tap ends silently, with
            // no message and no request.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.etContent).text.toString())) {
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.etName).text.toString())) {
                return@setOnClickListener
            }
            presenter.feedback(findViewById<EditText>(R.id.etName).text.toString(),
                    findViewById<EditText>(R.id.etContent).text.toString(),
                    (index + 1).toString(), App.app().user.userId)
        }
    }

    // The fields clear once the server has taken the feedback, so a failed send keeps the text.
    override fun feedbackSuccess() {
        findViewById<EditText>(R.id.etName).setText("")
        findViewById<EditText>(R.id.etContent).setText("")
    }

    override fun initData() {

    }

    /**
     * Only 0 picks the first option and any other value shows the second, but index still stores
     * the value exactly as given.
     */
    fun selectType(i: Int) {
        index = i
        if (i == 0) {
            findViewById<ImageView>(R.id.ivProblem).setImageResource(R.mipmap.feedback_select)
            findViewById<ImageView>(R.id.ivProposal).setImageResource(R.mipmap.feedback_unselect)
        } else {
            findViewById<ImageView>(R.id.ivProblem).setImageResource(R.mipmap.feedback_unselect)
            findViewById<ImageView>(R.id.ivProposal).setImageResource(R.mipmap.feedback_select)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed picker leaves the current image as it is.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            10086 -> {
                val selectList = PictureSelector.obtainMultipleResult(data)
                // Anything other than exactly one non-null item is ignored, which matches the
                // maxSelectNum(1) set in the request.
                if (selectList == null || selectList.size != 1 || selectList[0] == null) {
                    return
                }
                findViewById<ImageView>(R.id.ivImg).setImageURI(Uri.parse(selectList[0].compressPath))
            }
            else -> {
            }
        }
    }
}
