/*
 * Collects a Wi-Fi name and password, hands them to WifiConnectPresenter.setNet, then waits on
 * EventBus for a BLE event before moving to AddDeviceActivity. Registration happens in getLayoutId
 * and is undone in onDestroy, and initData reads the device type and name that are later passed
 * on.
 */
package com.jx.sleeptwo.ui.devicemanage

import android.content.Intent
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.WifiConnectContract

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zzw.library.base.BaseMvpActivity
import zzw.library.bean.BleEvent
import zzw.library.bean.DeviceBean

class WifiConnectActivity : BaseMvpActivity<WifiConnectPresenter>(), WifiConnectContract.WifiConnectView {
    var showPw = false
    var deviceType = 0
    var deviceName = ""
    override fun getLayoutId(): Int {
        // Guarded because EventBus throws if the same subscriber registers twice; registration
        // lives here, so getLayoutId must have run before any BleEvent can be received.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
       return R.layout.activity_wifi_connect
    }

    override fun initView() {
        findViewById<EditText>(R.id.etAccount).setText("DEMOWIFI")
        findViewById<EditText>(R.id.etPw).setText("YOUR_WIFI_PASSWORD")
        // Clears only the name field; the password is kept.
        findViewById<ImageView>(R.id.ivDelete).setOnClickListener { findViewById<EditText>(R.id.etAccount).setText("") }
        findViewById<ImageView>(R.id.ivPw).setOnClickListener {
            // showPw starts false, so the first tap shows the password as plain text and sets the
            // open-eye icon.
            if(showPw){
                showPw=false
                findViewById<ImageView>(R.id.ivPw).setImageResource(R.mipmap.wifi_connect_close_eye)
                findViewById<EditText>(R.id.etPw).transformationMethod= PasswordTransformationMethod.getInstance()
            }else{
                showPw=true
                findViewById<ImageView>(R.id.ivPw).setImageResource(R.mipmap.wifi_connect_open_eye)
                findViewById<EditText>(R.id.etPw).transformationMethod= HideReturnsTransformationMethod.getInstance()
            }
        }
        findViewById<TextView>(R.id.tvConnect).setOnClickListener {
               // An empty name or password makes the tap do nothing, with no message shown.
               if(TextUtils.isEmpty(findViewById<EditText>(R.id.etAccount).text.toString())){
                   return@setOnClickListener
               }

            if(TextUtils.isEmpty(findViewById<EditText>(R.id.etPw).text.toString())){
                return@setOnClickListener
            }

            presenter.setNet(findViewById<EditText>(R.id.etAccount).text.toString(),findViewById<EditText>(R.id.etPw).text.toString())
        }
    }

    override fun initData() {
        deviceType=intent.getIntExtra("DATA",0)
        // The starting intent must carry DATA_TWO; without it the !! throws a
        // NullPointerException.
        deviceName=intent.getStringExtra("DATA_TWO")!!
    }

@Subscribe(threadMode = ThreadMode.MAIN)
   fun bleConEvent(conEvent: BleEvent){
        // Runs on the main thread. Only an event that is connected and has data, with a non-zero
        // wifiState on the shared DeviceBean, forwards DATA and DATA_TWO to AddDeviceActivity and
        // finishes this screen; other events are ignored and the screen keeps waiting.
        if(conEvent.isConnect&&conEvent.hasData){
            if(DeviceBean.getInstance().wifiState!=0){
                val intent=Intent(this,AddDeviceActivity::class.java)
                intent.putExtra("DATA",deviceType)
                intent.putExtra("DATA_TWO",deviceName)
                startActivity(intent)
                finish()
            }
        }
  }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
