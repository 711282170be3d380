/*
 * Login form page. It checks that both fields are filled and hands them to LoginFPresenter. It
 * also opens the clause and policy screens. When the presenter reports success, it moves on to
 * MainActivity.
 */
package com.jx.sleeptwo.ui.login

import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.LoginFContract
import com.jx.sleeptwo.ui.main.MainActivity
import zzw.library.base.BaseMvpFragment

class LoginFragment : BaseMvpFragment<LoginFPresenter>(), LoginFContract.LoginFView {
    override fun getLayoutId(): Int {
        return R.layout.fragment_login
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tvLogin).setOnClickListener {
            // A blank account or password makes the tap do nothing, with no message shown. Text is
            // read fresh from the views on each tap.
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etAccount).text.toString())) return@setOnClickListener
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etPw).text.toString())) return@setOnClickListener
            presenter.login(
                requireView().findViewById<EditText>(R.id.etAccount).text.toString(),
                requireView().findViewById<EditText>(R.id.etPw).text.toString()
            )
        }

        // The clause and policy links open their own screens and leave the login activity in
        // place.
        requireView().findViewById<TextView>(R.id.tv_login_deal).setOnClickListener {
            startActivity(Intent(activity, ClauseActivity::class.java))
        }

        requireView().findViewById<TextView>(R.id.tv_login_policy).setOnClickListener {
            startActivity(Intent(activity, PolicyActivity::class.java))
        }
    }

    override fun initData() {}
    /**
     * LoginFPresenter calls this only after the token is saved. Finishing the host activity
     * removes the login tabs from the back stack.
     */
    override fun loginSuccess() {
        startActivity(Intent(activity, MainActivity::class.java))
        activity?.finish()
    }

}
