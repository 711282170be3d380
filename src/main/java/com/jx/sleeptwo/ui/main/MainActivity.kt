/*
 * Hosts four tab fragments and a hold-to-talk speech button. initView builds the fragment and tag
 * lists in matching order, removes any fragments already registered under those tags, adds the
 * first tab and wires tab clicks to switchTab. switchTab hides the current fragment, shows or adds
 * the target, then updates the icons and index. Pressing ivVoice starts recognition on the asr
 * instance created in initData, and releasing or cancelling the touch stops it. Recognizer events
 * go to the presenter, and onDestroy tears down BLE and the recognizer.
 */
package com.jx.sleeptwo.ui.main

import android.Manifest
import android.graphics.drawable.AnimationDrawable
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import com.baidu.speech.EventListener
import com.baidu.speech.EventManagerFactory
import com.baidu.speech.asr.EventManagerAsr
import com.clj.fastble.BleManager
import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.MainContract
import com.jx.sleeptwo.ui.devicemanage.DeviceManageFragment
import com.jx.sleeptwo.ui.find.FindFragment
import com.jx.sleeptwo.ui.my.MyFragment
import com.jx.sleeptwo.util.PinyinUtil
import com.yanzhenjie.permission.AndPermission
import java.util.LinkedHashMap
import kotlinx.android.synthetic.main.activity_main.*
import org.json.JSONObject
import zzw.library.base.BaseMvpActivity
import zzw.library.util.ToastUtil

class MainActivity : BaseMvpActivity<MainPresenter>(), MainContract.MainView, EventListener {


    /**
     * Position of the visible tab in frags and fragTag; only select changes it.
     */
    var index = 0
    var frags: MutableList<Fragment> = mutableListOf()
    var fragTag: MutableList<String> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        PinyinUtil.contains("好测试啊","测试")
        // frags[i] and fragTag[i] must describe the same tab, so both lists are cleared and
        // refilled together whenever frags does not already hold four entries.
        if (frags.size != 4) {
            frags.clear()
            fragTag.clear()
            frags.add(MainFragment())
            frags.add(FindFragment())
            frags.add(DeviceManageFragment())
            frags.add(MyFragment())
            fragTag.add("one")
            fragTag.add("two")
            fragTag.add("three")
            fragTag.add("four")
        }
        // Removes fragments the fragment manager already holds under these tags, such as restored
        // ones, so adding tab "one" below does not leave two copies.
        clearFragment()
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.add(R.id.fl, frags[0], fragTag[0])
        ft.commit()
        llMain.setOnClickListener {
            switchTab(0, llMain)
        }
        llFind.setOnClickListener {
            switchTab(1, llFind)
        }
        llDeviceManage.setOnClickListener {
            switchTab(2, llDeviceManage)
        }
        llMy.setOnClickListener {
            switchTab(3, llMy)
        }
        // Returning true consumes ACTION_DOWN, which lets this view receive the later ACTION_UP or
        // ACTION_CANCEL that stops recording.
        ivVoice.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startVoice()
                }
                MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL -> {
                    stopVoice()
                }
            }
            return@setOnTouchListener true
        }
    }

    override fun initData() {

        // This must run before startVoice, stopVoice or onDestroy, because they all use asr!!.
        // Registering the activity routes recognizer events into onEvent.
        asr = EventManagerFactory.create(this, "asr") as EventManagerAsr
        asr?.registerListener(this)
    }

    /**
     * Tapping the current tab only replays the animation. switchFragment must run before select,
     * because select overwrites index with i.
     */
    fun switchTab(i: Int, iv: View) {
        if (index != i) {
            switchFragment(index, i)
            select(index, i)
        }
        iv.startAnimation(AnimationUtils.loadAnimation(this@MainActivity, R.anim.bottom_btn))
    }

    fun clearFragment() {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // All removals go into one transaction; tags with no fragment are skipped.
        for (tag in fragTag) {
            val fragment = fm.findFragmentByTag(tag)
            if (fragment != null) {
                transaction.remove(fragment)
            }
        }
        transaction.commit()
    }

    /**
     * Hides the tab at from and shows the tab at to, adding its fragment the first time.
     */
    fun switchFragment(from: Int, to: Int) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val fragmentFrom = fm.findFragmentByTag(fragTag[from])
        if (fragmentFrom != null) {
            // Fragments are hidden rather than removed, so each tab keeps its instance between
            // switches.
            ft.hide(fragmentFrom)
        }
        val fragmentTo = fm.findFragmentByTag(fragTag[to])
        if (fragmentTo != null) {
            ft.show(fragmentTo)
        } else {
            ft.add(R.id.fl, frags[to], fragTag[to])
        }
        ft.commit()
    }

    /**
     * Dims the from tab and highlights the to tab. Values outside 0..3 match no branch, but index
     * is still set. E.g. select(0, 2) dims Main, highlights DeviceManage and sets index to 2.
     */
    fun select(from: Int, to: Int) {
        when (from) {
            0 -> {
                ivMain.setImageResource(R.mipmap.main_unselect)
                tvMain.setTextColor(resources.getColor(R.color.main_unselect))
            }
            1 -> {
                ivFind.setImageResource(R.mipmap.find_unselect)
                tvFind.setTextColor(resources.getColor(R.color.main_unselect))
            }
            2 -> {
                ivDeviceManage.setImageResource(R.mipmap.main_device_manage_unselect)
                tvDeviceManage.setTextColor(resources.getColor(R.color.main_unselect))
            }
            3 -> {
                ivMy.setImageResource(R.mipmap.main_my_unselect)
                tvMy.setTextColor(resources.getColor(R.color.main_unselect))
            }
        }
        when (to) {
            0 -> {
                ivMain.setImageResource(R.mipmap.main)
                tvMain.setTextColor(resources.getColor(R.color.main_select))
            }
            1 -> {
                ivFind.setImageResource(R.mipmap.find_select)
                tvFind.setTextColor(resources.getColor(R.color.main_select))
            }
            2 -> {
                ivDeviceManage.setImageResource(R.mipmap.main_device_manage_select)
                tvDeviceManage.setTextColor(resources.getColor(R.color.main_select))
            }
            3 -> {
                ivMy.setImageResource(R.mipmap.main_my_select)
                tvMy.setTextColor(resources.getColor(R.color.main_select))
            }
        }
        index = to
    }

    var isFirst = true
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus can change many times, but isFirst is cleared after every call, so the permission
        // request runs only on the first call.
        if (isFirst) {
            // Requests the six listed permissions together, reports results to this activity
            // through callback(this), and shows the library's rationale dialog when it asks for
            // one.
            AndPermission.with(this)
                    .requestCode(10086)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.RECORD_AUDIO
                    )
                    .callback(this)
                    .rationale({ requestCode, rationale ->
                        AndPermission.rationaleDialog(
                                this@MainActivity, rationale
                        ).show()
                    })
                    .start()
        }
        isFirst = false
    }

    private var asr: EventManagerAsr? = null

    /**
     * Disconnects and destroys the shared BleManager, then cancels any running recognition and
     * unregisters, so the destroyed activity gets no more onEvent calls.
     */
    override fun onDestroy() {
        super.onDestroy()
        BleManager.getInstance().disconnectAllDevice()
        BleManager.getInstance().destroy()
        asr!!.send("asr.cancel", "{}", null, 0, 0)
        asr!!.unregisterListener(this)
        (vCircle.background as AnimationDrawable).stop()
    }

    fun startVoice() {
        ToastUtil.showMessage("正在分析")
        rl.visibility = View.VISIBLE
        (vCircle.background as AnimationDrawable).start()
        // LinkedHashMap keeps the keys in insertion order in the JSON sent with asr.start.
        val params: MutableMap<String, Any> = LinkedHashMap()
        val event = "asr.start"
        params["accept-audio-volume"] = false
        params["pid"] = 15374
        val json = JSONObject(params).toString()
        asr!!.send(event, json, null, 0, 0)
    }

    private fun stopVoice() {
        rl.visibility = View.GONE
        // Hides the overlay and asks the recognizer to stop, sending no parameters.
        asr!!.send("asr.stop", null, null, 0, 0)
    }

    /**
     * Passes each recognizer callback unchanged to the presenter.
     */
    override fun onEvent(name: String?, params: String?, data: ByteArray?, offset: Int, length: Int) {
        presenter.onEvent(name, params, data, offset, length)
    }
}
