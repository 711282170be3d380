/*
 * Shows a two-column grid of the device kinds that can be bound and hands the chosen one to the
 * BLE scanner screen.
 */
package com.jx.sleeptwo.ui.devicemanage

import android.content.Intent

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jx.sleeptwo.R
import com.jx.sleeptwo.adapter.BindDeviceAdapter
import com.jx.sleeptwo.bean.DeviceType
import com.jx.sleeptwo.contract.BindDeviceContract
import com.jx.sleeptwo.ui.main.ScannerBleActivity

import zzw.library.base.BaseMvpActivity

/**
 * 绑定设备
 */
class BindDeviceActivity : BaseMvpActivity<BindDevicePresenter>(),
    BindDeviceContract.BindDeviceView {

    var list: MutableList<DeviceType> = ArrayList()

    /**
     * The adapter shares this same list object, so entries added later in initView show up without
     * replacing the adapter's data.
     */
    var adapter: BindDeviceAdapter = BindDeviceAdapter(R.layout.item_bind_device, list)

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_device
    }

    override fun initData() {

    }

    override fun initView() {
            list.add(DeviceType("智能床垫", R.mipmap.bed))
            list.add(DeviceType("智能窗帘", R.mipmap.curtain))
                   findViewById<RecyclerView>(R.id.recyc).adapter = adapter
                   findViewById<RecyclerView>(R.id.recyc).layoutManager = GridLayoutManager(this, 2)

        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this, ScannerBleActivity::class.java)
            // The position is the device kind index: 0 for the mattress and 1 for the curtain,
            // following the order of the list.add calls above.
            intent.putExtra("DATA", position)
            startActivity(intent)
            // Finishing here keeps this picker off the back stack.
            finish()
        }
    }
}
