/*
 * Decides between a first-run guide and a short splash before the login screen. The FIRST_LAUNCHER
 * flag is read and then set to false right away. On the first run, three guide pages are placed in
 * a ViewPager, and the last page leads on to LoginActivity. On later runs, an image is shown and a
 * jump to LoginActivity is posted on the handler one second later. onDestroy clears that pending
 * jump.
 */
package com.jx.sleeptwo.ui.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.LauncherContract
import zzw.library.base.BaseMvpActivity
import zzw.library.util.PreferenceUtils
import zzw.library.util.ViewPagerAdapter

class LauncherActivity : BaseMvpActivity<LauncherPresenter>(), LauncherContract.LauncherView {
    override fun getLayoutId(): Int {
        return R.layout.activity_launcher
    }

    override fun initView() {
        // The default of true makes a fresh install count as a first launch. The flag is cleared
        // before the branch, so a guide left unfinished is not shown again.
        val first = PreferenceUtils.getBoolean("FIRST_LAUNCHER", true)
        PreferenceUtils.putBoolean("FIRST_LAUNCHER", false)
        if (first) {
            // This guard keeps the pages from being added twice if initView runs again on this
            // instance. The adapter reads these two lists.
            if (frags.size == 0) {
                val frag1 = LauncherFragment(1)
                val frag2 = LauncherFragment(2)
                val frag3 = LauncherFragment(3)
                frags.add(frag1)
                frags.add(frag2)
                frags.add(frag3)
                fragTag.add("one")
                fragTag.add("two")
                fragTag.add("three")
                // frags and fragTag are paired by index, so page 1 goes with "one" and so on.
                val adapter = ViewPagerAdapter(supportFragmentManager, frags, fragTag)
                findViewById<ViewPager>(R.id.vp).adapter = adapter
            }
        } else {
            findViewById<ImageView>(R.id.iv).visibility = View.VISIBLE
            // The Runnable holds this activity until it runs or until onDestroy removes it.
            handler.postDelayed({
                val intent = Intent(
                    this@LauncherActivity,
                    LoginActivity::class.java
                )
                startActivity(intent)
                finish()
            }, 1000)
        }
    }

    override fun initData() {}

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending move to login, so leaving during the splash does not open it.
        handler.removeCallbacksAndMessages(null)
    }
    var frags = mutableListOf<Fragment>()
    var fragTag = mutableListOf<String>()
    @SuppressLint("HandlerLeak")
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }
}
