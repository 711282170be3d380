/*
 * Register form with a "get code" button and a 60-second resend countdown. The code button is
 * disabled before the SMS request. RegisterPresenter then calls either sendSmsSuccess, which
 * starts the countdown, or sendSmsFail, which re-enables the button. The countdown state lives in
 * handler and time. Registering needs account, password and code all non-empty, and only success
 * is reported, with a toast.
 */
package com.jx.sleeptwo.ui.login

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.RegisterContract
import zzw.library.base.BaseMvpFragment
import zzw.library.util.ToastUtil

class RegisterFragment : BaseMvpFragment<RegisterPresenter>(), RegisterContract.RegisterView {
    override fun getLayoutId(): Int {
        return R.layout.fragment_register
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tvRegister).setOnClickListener {
            if (TextUtils.isEmpty(
                    requireView().findViewById<EditText>(R.id.etAccount).text.toString()
                )
            ) return@setOnClickListener
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etPw).text.toString())) return@setOnClickListener
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etCode).text.toString())) return@setOnClickListener
            presenter.register(
                requireView().findViewById<EditText>(R.id.etAccount).text.toString(),
                requireView().findViewById<EditText>(R.id.etPw).text.toString(),
                requireView().findViewById<EditText>(R.id.etCode).text.toString()
            )
        }
        requireView().findViewById<TextView>(R.id.tvGetCode).setOnClickListener {
            if (TextUtils.isEmpty(
                    requireView().findViewById<EditText>(R.id.etAccount).text.toString()
                )
            ) return@setOnClickListener
            // Disabling the button first stops repeated taps from sending more requests while one
            // is pending. It is turned back on by sendSmsFail or when the countdown ends.
            requireView().findViewById<TextView>(R.id.tvGetCode).isEnabled = false
            presenter.sendSms(requireView().findViewById<EditText>(R.id.etAccount).text.toString())
        }
    }

    override fun initData() {}
    override fun sendSmsSuccess() {
        // The first tick comes one second after the send succeeds. Each tick then posts the next
        // one with the same message code.
        handler.sendEmptyMessageDelayed(10086, 1000)
    }

    override fun registerSuccess() {
        ToastUtil.showMessage("注册成功")
    }

    override fun sendSmsFail() {
        requireView().findViewById<TextView>(R.id.tvGetCode).isEnabled = true
    }

    // Ticks the resend countdown once per second, then re-enables the button
    @SuppressLint("HandlerLeak")
    private var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (requireView().findViewById<TextView>(R.id.tvGetCode) == null) return
            // With time at 60, the first tick shows 59 and the sixtieth shows 0. The next tick
            // sees 0, so it restores the label, enables the button and resets time to 60 for the
            // next send.
            if (time > 0) {
                time--
                requireView().findViewById<TextView>(R.id.tvGetCode).text =
                    "已发送" + "(" + time + ")"
                sendEmptyMessageDelayed(10086, 1000)
            } else {
                requireView().findViewById<TextView>(R.id.tvGetCode).text = "获取验证码"
                requireView().findViewById<TextView>(R.id.tvGetCode).isEnabled = true
                time = 60
            }
        }
    }
    /**
     * This is shared by all ticks and sends. It is reset only when a countdown runs to its end.
     */
    private var time = 60
    override fun onDestroy() {
        super.onDestroy()
        // Removing the queued ticks stops the countdown from touching the view after the fragment
        // is gone.
        handler.removeCallbacksAndMessages(null)
    }
}
