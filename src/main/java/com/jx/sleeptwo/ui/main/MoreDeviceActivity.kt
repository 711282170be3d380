/*
 * Lists the user's devices in a two-column grid. Each card can raise or lower its pressure value
 * or open a detailed adjustment screen. initData asks the presenter for devices, and the presenter
 * calls back into setUserDeviceBean. Card clicks edit the same list the adapter shows, then send
 * the new value with the device's mac.
 */
package com.jx.sleeptwo.ui.main

import android.content.Intent

import androidx.recyclerview.widget.GridLayoutManager

import com.jx.sleeptwo.R
import com.jx.sleeptwo.adapter.MainAdapter
import com.jx.sleeptwo.contract.MoreDeviceContract

import kotlinx.android.synthetic.main.activity_more_device.*

import zzw.library.base.BaseMvpActivity
import zzw.library.bean.UserDeviceBean
import zzw.library.constant.VariableName
import zzw.library.util.PreferenceUtils

class MoreDeviceActivity : BaseMvpActivity<MoreDevicePresenter>(),
    MoreDeviceContract.MoreDeviceView {

    var list = mutableListOf<UserDeviceBean>()
    var adapter = MainAdapter(R.layout.item_more_device, list)

    override fun initView() {
        recyc.adapter = adapter
        recyc.layoutManager = GridLayoutManager(this, 2)
        adapter.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.ivReduce) {
                // pressure is not lowered below 25
                if (list[i].num > 25) {
                    // A value of 26 becomes 25 and is sent. At 25 nothing is sent, but the grid is
                    // still refreshed.
                    list[i].num--
                    presenter.setPressurePSBLS(list[i].num, list[i].mac)
                }
                adapter.notifyDataSetChanged()
            }
            if (view.id == R.id.ivAdd) {
                // No upper limit is checked here, so each tap raises the value by one and sends
                // it.
                list[i].num++
                adapter.notifyDataSetChanged()
                presenter.setPressurePSBLS(list[i].num, list[i].mac)
            }
            if (view.id == R.id.ivMoreAdjust) {
                // The chosen device's mac and id go into shared VariableName fields before the
                // adjustment screen starts.
                VariableName.nowMac = list[i].mac
                VariableName.deviceId = list[i].deviceId
                startActivity(Intent(this, AdjustActivity::class.java))
            }
        }
    }

    override fun initData() {
        presenter.getUserDevices(PreferenceUtils.getString("userId"))
    }

    override fun setUserDeviceBean(userDeviceBean: MutableList<UserDeviceBean>) {
        // The contents are replaced in place rather than assigning a new list, because the adapter
        // keeps a reference to this instance.
        list.clear()
        list.addAll(userDeviceBean)
        adapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_more_device
    }
}
