/*
 * Lists the user's bound devices in a two-column grid and routes each gesture on a device. A tap
 * opens its mode screen, a long press opens the rename screen, and the Wi-Fi child view starts a
 * BLE scan that connects to the matching device. Each route first stores the device's mac and id
 * in VariableName. The list is refetched from the presenter on every resume and each time the
 * fragment becomes visible again. A BleEvent arriving through EventBus marks the adapter as
 * connected.
 */
package com.jx.sleeptwo.ui.devicemanage

import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.jx.sleeptwo.R
import com.jx.sleeptwo.adapter.DeviceManageAdapter
import com.jx.sleeptwo.contract.DeviceManageContract
import com.jx.sleeptwo.ui.my.ModelActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zzw.library.App
import zzw.library.base.BaseMvpFragment
import zzw.library.bean.BleEvent
import zzw.library.bean.DeviceListBean
import zzw.library.bean.UserDeviceBean
import zzw.library.constant.VariableName
import zzw.library.util.PreferenceUtils

/**
 * 设备管理
 */
class DeviceManageFragment : BaseMvpFragment<DeviceManagePresenter>(),
    DeviceManageContract.DeviceManageView {

    override fun getLayoutId(): Int {
        // Registration happens here, guarded by isRegistered, because EventBus throws when the
        // same subscriber registers twice. onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return R.layout.fragment_device_manage
    }

    override fun initData() {
    }

    override fun setDeviceListBean(deviceListBean: DeviceListBean?) {

    }

    var clickTime: Long = 0

    /**
     * This list object is shared with the adapter and is never reassigned; setUserDeviceBean
     * refills it in place.
     */
    var list: MutableList<UserDeviceBean> =
        ArrayList()

    var adapter: DeviceManageAdapter =
        DeviceManageAdapter(R.layout.item_device_manage, list)

    override fun initView() {
        view!!.findViewById<RecyclerView>(R.id.recyc).adapter = adapter

        view!!.findViewById<RecyclerView>(R.id.recyc).layoutManager = GridLayoutManager(activity, 2)

        view!!.findViewById<TextView>(R.id.ivBindDevice).setOnClickListener {
            val intent = Intent(activity, BindDeviceActivity::class.java)
            startActivity(intent)
        }

        adapter.setOnItemLongClickListener { adapter, view, position ->
            VariableName.nowMac = list[position].mac
            VariableName.deviceId = list[position].deviceId
            val intent = Intent(activity, AddDeviceActivity::class.java)
            // TYPE 1 puts AddDeviceActivity in rename mode. The id goes under "DATA_TWO", the key
            // that AddDeviceActivity reads deviceId from.
            intent.putExtra("TYPE", 1)
            intent.putExtra("DATA_TWO", list[position].deviceId)
            startActivity(intent)
            // Returning true marks the long press as handled.
            true
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            VariableName.nowMac = list[position].mac
            VariableName.deviceId = list[position].deviceId
            val intent = Intent(activity, ModelActivity::class.java)
            startActivity(intent)
        }

        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tvWifi) {
                this@DeviceManageFragment.adapter.connectPosition = position
                VariableName.nowMac = list[position].mac
                VariableName.deviceId = list[position].deviceId
                BleManager.getInstance().enableBluetooth()
                // Devices are matched only in onScanFinished, after the whole scan completes. The
                // per-device callbacks do nothing.
                BleManager.getInstance().scan(object : BleScanCallback() {
                    override fun onScanFinished(scanResultList: List<BleDevice>) {
                        scanResultList.forEach {
                            // Names are compared from the fifth character on, matching the "C000"
                            // prefix swap made at bind time. "XXXX1234" matches stored "C0001234".
                            // Unnamed devices and names under four characters match nothing. Every
                            // match is connected.
                            val scannedName = it.name?.drop(4)
                            // nowMac was set from this row just above. If it holds fewer than four
                            // characters, substring throws.
                            val boundName = VariableName.nowMac.substring(4)
                            if (scannedName == boundName) {
                                App.instance.connect(it)
                            }
                        }
                    }

                    override fun onLeScan(bleDevice: BleDevice) {
                        super.onLeScan(bleDevice)
                    }

                    override fun onScanStarted(success: Boolean) {
                    }

                    override fun onScanning(bleDevice: BleDevice) {
                    }

                })
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bleConEvent(conEvent: BleEvent) {
        // Only connect events are acted on. A disconnect leaves bleConnect as it was.
        if (conEvent.isConnect) {
            adapter.bleConnect = true
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 获取用户所拥有的设备
     */
    fun getData() {
        presenter.getUserDevices(PreferenceUtils.getString("userId"))
    }

    override fun onResume() {
        super.onResume()
        getData()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // onResume is not called when fragments are switched with show and hide, so becoming
            // visible triggers a refetch here too.
            getData()
        }
    }

    override fun setUserDeviceBean(userDeviceBean: List<UserDeviceBean>) {
        // Using clear and addAll keeps the adapter's list reference intact. An empty result leaves
        // the grid empty.
        list.clear()
        list.addAll(userDeviceBean)
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the conditional registration in getLayoutId, so unregistering is skipped when
        // registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

}
