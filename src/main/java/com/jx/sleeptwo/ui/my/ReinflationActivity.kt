/*
 * Shows the user's devices and, on a tap, records the chosen one in the shared VariableName fields
 * before opening AutoAwakenActivity. initData reads the TYPE extra and asks the presenter for the
 * stored user's devices, and the presenter answers through setUserDeviceBean.
 */
package com.jx.sleeptwo.ui.my

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.jx.sleeptwo.R
import com.jx.sleeptwo.adapter.ReinflationAdapter
import com.jx.sleeptwo.contract.ReinflationContract
import kotlinx.android.synthetic.main.activity_reinflation.*
import zzw.library.base.BaseMvpActivity
import zzw.library.bean.UserDeviceBean
import zzw.library.constant.VariableName
import zzw.library.util.PreferenceUtils

class ReinflationActivity : BaseMvpActivity<ReinflationPresenter>(), ReinflationContract.ReinflationView {

    /**
     * Set from the TYPE extra in initData and 0 until then. A value of 1 selects the first title
     * and any other value the second, and the value is forwarded unchanged when an item is tapped.
     */
    var type = 0
    var list: MutableList<UserDeviceBean> = mutableListOf()
    var adapter: ReinflationAdapter = ReinflationAdapter(R.layout.item_reinflation, list)

    override fun initView() {
        if (type == 1) {
            titleLayout.setTitle("智能补气")
        } else {
            titleLayout.setTitle("自动唤醒")
        }
        adapter.type = type
        recyc.adapter = adapter
        recyc.layoutManager = LinearLayoutManager(this)

        adapter.setOnItemClickListener { adapter, view, position ->
            VariableName.nowMac = list[position].mac
            VariableName.deviceId = list[position].deviceId
            VariableName.userDeviceBean = list[position]
            val intent = Intent(this@ReinflationActivity, AutoAwakenActivity::class.java)
            intent.putExtra("TYPE", type)
            startActivity(intent)
        }
    }

    override fun initData() {
        type = intent.getIntExtra("TYPE", 0)
        var userId = PreferenceUtils.getString(VariableName.userId)
        presenter.getUserDevices(userId)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_reinflation
    }

    /**
     * Refills the list in place rather than reassigning it, so the object handed to the adapter at
     * construction is the one that changes before the redraw.
     */
    override fun setUserDeviceBean(userDeviceBean: MutableList<UserDeviceBean>) {
        list.clear()
        list.addAll(userDeviceBean)
        adapter.notifyDataSetChanged()
    }
}
