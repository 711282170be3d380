/*
 * Shows login and register forms as two tabs over one ViewPager. It skips straight to MainActivity
 * when a token is already saved. initView builds the pages and tabs. initData checks TOKEN, which
 * LoginFPresenter writes after a successful login.
 */
package com.jx.sleeptwo.ui.login

import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.LoginContract
import com.jx.sleeptwo.ui.main.MainActivity
import zzw.library.base.BaseMvpActivity
import zzw.library.util.PreferenceUtils
import zzw.library.util.ViewPagerAdapter

class LoginActivity : BaseMvpActivity<LoginPresenter>(), LoginContract.LoginView {
    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        // This guard stops the two forms and titles from being appended again if initView is
        // called twice.
        if (frags.size == 0) {
            val frag1 = LoginFragment()
            val frag2 = RegisterFragment()
            frags.add(frag1)
            frags.add(frag2)
            fragTag.add("登录")
            fragTag.add("注册")
            val adapter = ViewPagerAdapter(supportFragmentManager, frags, fragTag)
            findViewById<ViewPager>(R.id.vp).adapter = adapter
            // The tab strip is bound to the pager, so tabs and pages stay in step in the order
            // added above.
            findViewById<TabLayout>(R.id.tab).setupWithViewPager(findViewById(R.id.vp))
            findViewById<TabLayout>(R.id.tab).setTabIndicatorFullWidth(false)
        }

    }

    var frags = mutableListOf<Fragment>()
    var fragTag = mutableListOf<String>()

    override fun initData() {
        // TextUtils.isEmpty is true for null or "", so any non-empty saved token counts as logged
        // in.
        if (!TextUtils.isEmpty(PreferenceUtils.getString("TOKEN"))) {
            startActivity(
                Intent(
                    this,
                    MainActivity :: class.java
                )
            )
            // Finishing removes the login screen, so Back from MainActivity does not return to it.
            finish()
        }

    }
}
