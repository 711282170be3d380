/*
 * Scans for BLE peripherals that advertise one service UUID, lists them, and connects either to
 * the one tapped or to the address saved from the last successful connection. onCreate configures
 * the shared BleManager singleton and its scan rule before any scan or connect call. scan() fills
 * deviceList through the adapter, and connect() reports progress on the progress bar and the
 * button label. A successful connection stores the device in the DeviceBean singleton, saves its
 * MAC and a version character in preferences, and schedules a notify setup through App two seconds
 * later. On first window focus the location permission is checked and the location settings screen
 * is opened when GPS is off; onDestroy disconnects and tears down BleManager.
 */
package com.jx.sleeptwo.ui.test

import android.Manifest
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.jx.sleeptwo.R
import com.jx.sleeptwo.adapter.ScannerAdapter
import com.jx.sleeptwo.ui.main.AdjustActivity
import zzw.library.App
import zzw.library.bean.DeviceBean
import zzw.library.util.PreferenceUtils
import zzw.library.util.ToastUtil
import java.util.ArrayList
import java.util.UUID

class BleTestActivity : AppCompatActivity() {
    var device: BleDevice? = null
    /**
     * The scan callbacks mutate this list and then notify the adapter, and the item click listener
     * reads from it by position, so any change to it must be paired with the matching adapter
     * notify call.
     */
    var deviceList: MutableList<BleDevice> = ArrayList()
    var scannerAdapter: ScannerAdapter = ScannerAdapter(R.layout.item_scanner, deviceList)

    /**
     * This handler is used only to delay the post-connection notify call; handleMessage adds
     * nothing, and onDestroy removes anything still pending.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ble_test)
        // init must run before the other BleManager calls below: one reconnect attempt after 5000
        // ms, a 20 s connect timeout and a 5 s operation timeout.
        BleManager.getInstance().init(application)
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000)
                .setConnectOverTime(20000)
                .setOperateTimeout(5000)

        val serviceUuids = arrayOf(
            UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB")
        )

        // A scan returns only devices advertising the service UUID above and stops on its own
        // after 5000 ms, which fires onScanFinished.
        val scanRuleConfig = BleScanRuleConfig.Builder()
                .setServiceUuids(serviceUuids)
                .setScanTimeOut(5000).build()

        BleManager.getInstance().initScanRule(scanRuleConfig)
        BleManager.getInstance().enableBluetooth()
        findViewById<RecyclerView>(R.id.recyc).adapter = scannerAdapter
        findViewById<RecyclerView>(R.id.recyc).layoutManager =
                LinearLayoutManager(this)
        // Tapping a row stops any running scan first, then connects to the deviceList entry at the
        // tapped position.
        scannerAdapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, i: Int ->
            BleManager.getInstance().cancelScan()
            findViewById<ProgressBar>(R.id.pb).visibility = View.INVISIBLE
            connect(deviceList[i])
        }

        findViewById<TextView>(R.id.btn).setOnClickListener {
            // The button text doubles as the scan state: it reads scan when idle and stop_scan
            // after onScanStarted, so comparing it decides between starting and cancelling.
            if (findViewById<TextView>(R.id.btn).text == getString(R.string.scan)) {
                scan()
            } else {
                BleManager.getInstance().cancelScan()
            }
        }

        findViewById<TextView>(R.id.btnCmd).setOnClickListener {
            if (device != null) {
                val intent = Intent(this@BleTestActivity, AdjustActivity::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(this@BleTestActivity, AdjustActivity::class.java)
                startActivity(intent)
            }
        }

        // Auto-reconnect: a MAC saved by onConnectSuccess is turned into a remote device and
        // connected without scanning; an empty preference skips this step.
        val deviceMac = PreferenceUtils.getString("MAC")
        if (!TextUtils.isEmpty(deviceMac)) {
            val device = BleManager.getInstance().bluetoothAdapter.getRemoteDevice(deviceMac)
            if (device != null) {
                connect(BleDevice(device))
            }
        }
    }

    /**
     * Makes onWindowFocusChanged run the permission and GPS check only on the first focus gain,
     * not every time the window regains focus.
     */
    var first = true
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (first) {
            first = false
            if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                openGps()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 110 is not checked in onRequestPermissionsResult, which opens GPS
                // whenever exactly one result comes back granted.
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 110)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGps()
        }
    }

    /**
     * Sends the user to the system location settings with request code 111 only when the GPS
     * provider is off.
     */
    fun openGps() {
        if (!checkGPSIsOpen()) {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivityForResult(intent, 111)
        }
    }

    /**
     * 判断GPS是否开启
     * @return true 表示开启
     */
    private fun checkGPSIsOpen(): Boolean {
        val locationManager = this
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Results arrive through the callback: onScanStarted clears the list and flips the button,
     * onScanning appends each device as it is found, and onScanFinished, after the timeout or a
     * cancel, restores the button.
     */
    private fun scan() {
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanFinished(scanResultList: List<BleDevice>) {
                findViewById<ProgressBar>(R.id.pb).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.btn).setText(R.string.scan)

            }

            override fun onLeScan(bleDevice: BleDevice) {
                super.onLeScan(bleDevice)

            }

            override fun onScanning(bleDevice: BleDevice) {
                deviceList.add(bleDevice)
                // Inserting only the last position keeps existing rows in place; for example, the
                // third device found lands at index 2.
                scannerAdapter.notifyItemInserted(deviceList.size - 1)

            }

            override fun onScanStarted(success: Boolean) {
                findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
                findViewById<TextView>(R.id.btn).setText(R.string.stop_scan)
                deviceList.clear()
                scannerAdapter.notifyDataSetChanged()

            }
        })
    }


    /**
     * Shared by the item click and the saved-MAC path; both failure and success hide the progress
     * bar and reset the button to scan.
     */
    private fun connect(bleDevice: BleDevice) {
        BleManager.getInstance().connect(bleDevice, object : BleGattCallback() {
            override fun onStartConnect() {
                findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
            }

            override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
                findViewById<ProgressBar>(R.id.pb).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.btn).setText(R.string.scan)
                ToastUtil.showMessage("连接失败")
            }

            override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
                findViewById<ProgressBar>(R.id.pb).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.btn).setText(R.string.scan)
                ToastUtil.showMessage("连接成功")
                // Storing the device here and in DeviceBean is what later screens rely on to reach
                // the connected device.
                device = bleDevice
                DeviceBean.getInstance().bleDevice = device
                findViewById<TextView>(R.id.tvDevice).text = "当前设备：" + device?.name
                PreferenceUtils.putString("MAC", device?.mac)
                // The version is the sixth character of the name and is read only when the name is
                // longer than six characters; for example, a seven-character name saves name[5].
                if (!TextUtils.isEmpty(device?.name)) {
                    if (device?.name?.length!! > 6) {
                        PreferenceUtils.putString("DEVICE_VERSION", device!!.name[5].toString())
                        Log.v("DEVICE_VERSION", device!!.name[5].toString())
                    }
                }
                // The notify setup through App runs 2000 ms after connecting, posted on the
                // handler; onDestroy removes it if the activity ends first.
                handler.postDelayed({
                    App.instance?.deviceNotify()
                }, 2000)

            }

            override fun onDisConnected(isActiveDisConnected: Boolean, bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
                findViewById<ProgressBar>(R.id.pb).visibility = View.INVISIBLE
                // isActiveDisConnected separates a disconnect requested by the app from a dropped
                // link; in both cases only the progress bar and a toast change, and device keeps
                // its last value.
                if (isActiveDisConnected) {
                    ToastUtil.showMessage("主动断开连接成功")
                } else {
                    ToastUtil.showMessage("已断开连接")
                }
            }

        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Disconnects every device and destroys the BleManager singleton, so the connection ends
        // with this activity; clearing the handler drops a pending delayed notify.
        BleManager.getInstance().disconnectAllDevice()
        BleManager.getInstance().destroy()
        handler.removeCallbacksAndMessages(null)
    }


}
