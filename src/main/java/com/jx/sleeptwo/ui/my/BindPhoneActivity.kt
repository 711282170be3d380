/*
 * Shows either a bind-email form (type 1) or a change-password form (type 2) on one layout, chosen
 * by the "TYPE" intent extra. initData sets type and initView relabels the views from it. The
 * relabel therefore depends on initData running before initView. A Handler loop counts down the
 * get-code button once per second. The bind button checks three fields and then calls
 * presenter.updatePwd, whichever type is shown.
 */
package com.jx.sleeptwo.ui.my

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.BindPhoneContract
import com.jx.sleeptwo.view.TitleLayout
import zzw.library.base.BaseMvpActivity
import zzw.library.util.L

class BindPhoneActivity : BaseMvpActivity<BindPhonePresenter>(), BindPhoneContract.BindPhoneView {

    override fun getLayoutId(): Int { return R.layout.activity_bind_phone  }

    /**
     * With the default of 0 neither relabel block runs, so the layout keeps its default text.
     */
    private var type : Int = 0      //1 绑定邮箱   2修改密码

    override fun initView() {
        if(type==1){
            findViewById<TitleLayout>(R.id.titleLayout).setTitle("绑定邮箱")
            findViewById<TextView>(R.id.tvOne).text="邮箱"
            findViewById<EditText>(R.id.etOne).hint="请输入邮箱号 例：123@163.com"
            findViewById<TextView>(R.id.tvBind).text="绑定邮箱"
        }
        if(type==2){
            findViewById<TitleLayout>(R.id.titleLayout).setTitle("修改密码")
            // In password mode no code is needed, so the button is hidden. INVISIBLE keeps its
            // space in the layout.
            findViewById<TextView>(R.id.tvGetCode).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tvOne).text="旧密码"
            findViewById<EditText>(R.id.etOne).hint="请输入旧密码"
            findViewById<TextView>(R.id.tvTwo).text="新密码"
            findViewById<EditText>(R.id.etTwo).hint="请输入新密码"
            // Shows the third row, which holds etThree, the repeated new password compared below.
            findViewById<RelativeLayout>(R.id.rlThree).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tvBind).text="修改密码"
        }
        findViewById<TextView>(R.id.tvGetCode).setOnClickListener(object  :View.OnClickListener{
            override fun onClick(v: View?) {
                // Disabling the button stops a second press from starting a second chain of 10086
                // messages while one is still running.
                findViewById<TextView>(R.id.tvGetCode).isEnabled=false
                handler.sendEmptyMessageDelayed(10086,1000)
            }

        })
        findViewById<TextView>(R.id.tvBind).setOnClickListener(object  :View.OnClickListener{
            override fun onClick(v: View?) {
                // Any empty field stops the action with no message. etThree is checked for both
                // types.
                if(TextUtils.isEmpty(findViewById<EditText>(R.id.etOne).text.toString())){return}
                if(TextUtils.isEmpty(findViewById<EditText>(R.id.etTwo).text.toString())){return}
                if(TextUtils.isEmpty(findViewById<EditText>(R.id.etThree).text.toString())){return}
                // Plain string comparison. "abc" and "abc " differ, so the toast shows.
                if(findViewById<EditText>(R.id.etTwo).text.toString()!=findViewById<EditText>(R.id.etThree).text.toString()){
                    L.t("两次输入新密码不同")
                    return
                }
                // etOne is the old password and etTwo the new one. The presenter reorders them for
                // the server.
                presenter.updatePwd(findViewById<EditText>(R.id.etOne).text.toString(),findViewById<EditText>(R.id.etTwo).text.toString())
            }

        })
    }

    override fun initData() {
        type=intent.getIntExtra("TYPE",0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending countdown tick so handleMessage never touches views after destroy.
        handler.removeCallbacksAndMessages(null)
    }

    private var time=60
    /**
     * Each tick with time>0 lowers it and queues the next tick 1 s later. Press: 60 becomes 59,
     * showing "已发送(59)". Sixty ticks bring it to 0. The 61st tick restores the label and
     * background, re-enables the button and resets time to 60 for the next press.
     */
    private var handler: Handler =object  : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (time > 0) {
                time--
                findViewById<TextView>(R.id.tvGetCode).text= "已发送(" + time + ")"
                findViewById<TextView>(R.id.tvGetCode).setBackgroundResource(R.drawable.getcode_two)
                sendEmptyMessageDelayed(10086,1000)
            } else {
                findViewById<TextView>(R.id.tvGetCode).text= "获取验证码"
                findViewById<TextView>(R.id.tvGetCode).setBackgroundResource(R.drawable.reinflation)
                findViewById<TextView>(R.id.tvGetCode).isEnabled = true
                time=60
            }
        }
    }
}
