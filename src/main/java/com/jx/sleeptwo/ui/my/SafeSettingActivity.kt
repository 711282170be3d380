/*
 * Three rows open BindPhoneActivity in different modes, and the exit button ends the session. The
 * phone row sends no TYPE extra, the email row sends 1 and the password row sends 2. Exiting
 * starts LoginActivity as a fresh task and overwrites the stored token and user id with empty
 * strings.
 */
package com.jx.sleeptwo.ui.my

import android.content.Intent
import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.SafeSettingContract
import com.jx.sleeptwo.ui.login.LoginActivity
import kotlinx.android.synthetic.main.activity_safe_setting.*
import zzw.library.base.BaseMvpActivity
import zzw.library.constant.VariableName
import zzw.library.util.PreferenceUtils

class SafeSettingActivity : BaseMvpActivity<SafeSettingPresenter>(), SafeSettingContract.SafeSettingView {

    override fun initView() {
        rlPhone.setOnClickListener {
            val intent = Intent(this, BindPhoneActivity::class.java)
            startActivity(intent)
        }

        rlEmail.setOnClickListener {
            val intent = Intent(this, BindPhoneActivity::class.java)
            intent.putExtra("TYPE", 1)
            startActivity(intent)
        }

        rlPw.setOnClickListener {
            val intent = Intent(this, BindPhoneActivity::class.java)
            intent.putExtra("TYPE", 2)
            startActivity(intent)
        }

        tvExit.setOnClickListener {
            val intent = Intent(this@SafeSettingActivity, LoginActivity::class.java)
            // CLEAR_TASK combined with NEW_TASK removes every activity in the current task, so
            // pressing Back on the login screen cannot return here.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            PreferenceUtils.putString("TOKEN", "")
            PreferenceUtils.putString(VariableName.userId, "")
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_safe_setting
    }

    override fun initData() {
    }
}
