/*
 * Scans for nearby Bluetooth devices, lists them, connects to the one the user picks and moves on
 * to setup once the connection reports data. tvRefresh toggles between starting and cancelling a
 * scan, and the scan callback keeps its label in step. Scan results flow from MyBleScanCallback
 * into the shared list and adapter. Connection results arrive as BleEvent posts over EventBus; the
 * activity subscribes during setup and unsubscribes in onDestroy. The picked device's name and the
 * incoming device type decide which screen comes next.
 */
package com.jx.sleeptwo.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.jx.sleeptwo.R
import com.jx.sleeptwo.adapter.ScannerBleAdapter
import com.jx.sleeptwo.contract.ScannerBleContract
import com.jx.sleeptwo.ui.devicemanage.AddDeviceActivity
import com.jx.sleeptwo.ui.devicemanage.WifiConnectActivity

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.activity_scanner_ble.*

import me.leefeng.promptlibrary.PromptDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zzw.library.App
import zzw.library.base.BaseMvpActivity
import zzw.library.bean.BleEvent
import zzw.library.bean.DeviceBean

class ScannerBleActivity : BaseMvpActivity<ScannerBlePresenter>(),
    ScannerBleContract.ScannerBleView {

    var list = mutableListOf<BleDevice>()
    var adapter = ScannerBleAdapter(R.layout.item_scanner_ble, list)
    var device: BleDevice? = null
    var deviceType: Int = 0

    override fun getLayoutId(): Int {
        // The guard stops EventBus from rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return R.layout.activity_scanner_ble
    }

    override fun initView() {
        dialog = PromptDialog(this@ScannerBleActivity)
        recyc.adapter = adapter
        recyc.layoutManager = LinearLayoutManager(this)
        ivBack.setOnClickListener {
            this@ScannerBleActivity.finish()
        }
    }

    var dialog: PromptDialog? = null

    override fun initData() {
        // Defaults to 0 when no type was passed, and is forwarded unchanged to the next screen.
        deviceType=intent.getIntExtra("DATA",0)
        BleManager.getInstance().enableBluetooth()
        adapter.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.tvJoin) {
                mac = list[i].mac
                // A device without a name stores an empty string, which later stops bleConEvent
                // from navigating.
                deviceName = list[i].name ?: ""
                if (BleManager.getInstance().scanSate == BleScanState.STATE_SCANNING) {
                    BleManager.getInstance().cancelScan()
                }
                dialog?.showLoading("连接中")
                App.instance.connect(list[i])
            }
        }
        tvRefresh.setOnClickListener {
            // The label doubles as the scan state: it shows the scan text when idle, and
            // onScanStarted switches it to stop_scan.
            if (tvRefresh.text.equals(getString(R.string.scan))) {
                scan()
            } else {
                if (BleManager.getInstance().scanSate == BleScanState.STATE_SCANNING) {
                    BleManager.getInstance().cancelScan()
                }
            }
        }
    }

    private fun scan() {
        BleManager.getInstance().scan(Companion.MyBleScanCallback(this))
    }

    var mac = ""
    var deviceName = ""

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bleConEvent(conEvent: BleEvent) {
        // The loading dialog closes for every event, including failed connections, which leave the
        // user on this screen.
        dialog?.dismiss()
        if (conEvent.isConnect) {
            if (conEvent.hasData) {
                if (TextUtils.isEmpty(deviceName))return
                // A wifiState of 0 routes to the Wi-Fi setup screen, and any other value goes
                // straight to adding the device. Both screens receive the device type and name.
                if (DeviceBean.getInstance().wifiState == 0) {
                    startActivity(
                        Intent(
                            this@ScannerBleActivity,
                            WifiConnectActivity::class.java
                        ).putExtra("DATA", deviceType).putExtra("DATA_TWO", deviceName)
                    )
                } else {
                    startActivity(
                        Intent(
                            this@ScannerBleActivity,
                            AddDeviceActivity::class.java
                        ).putExtra("DATA", deviceType).putExtra("DATA_TWO", deviceName)
                    )
                }
                // Finishing here removes the scan list from the back stack, so going back from
                // setup does not return to it.
                finish()
            }
        }
    }

    fun anim(open: Boolean) {
        if (open) {
            iv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scanner_ble))
        } else {
            iv.clearAnimation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (BleManager.getInstance().scanSate == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan()
        }

        // Passing null matches every pending message and callback on handler, so all of them are
        // dropped.
        handler.removeCallbacksAndMessages(null)
    }

    @SuppressLint("HandlerLeak")
    var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    companion object {

        // Holds the activity weakly so a running scan does not keep it alive.
        class MyBleScanCallback(activity: ScannerBleActivity) : BleScanCallback() {
            var mActivity: WeakReference<ScannerBleActivity> = WeakReference(activity)

            override fun onScanFinished(scanResultList: MutableList<BleDevice>?) {
                val activity = mActivity.get() ?: return
                // Restoring the scan label makes the next tvRefresh tap start a new scan.
                activity.tvRefresh.setText(R.string.scan)
                activity.anim(false)
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onScanStarted(success: Boolean) {
                val activity = mActivity.get() ?: return
                // A scan that failed to start leaves the scan label, so the next tap tries again.
                if (!success) return
                activity.anim(true)
                activity.tvRefresh.setText(R.string.stop_scan)
                // Results from any earlier scan are cleared when a new one starts.
                activity.list.clear()
                activity.adapter.notifyDataSetChanged()
            }

            override fun onScanning(result: BleDevice?) {
                val activity = mActivity.get() ?: return
                result ?: return
                // Each reported device is appended without a duplicate check. After a fourth
                // device is added, size is 4 and row 3 is announced as inserted.
                activity.list.add(result)
                activity.adapter.notifyItemInserted(activity.list.size-1)
            }
        }
    }

}
