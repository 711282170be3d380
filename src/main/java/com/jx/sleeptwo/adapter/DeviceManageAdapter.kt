package com.jx.sleeptwo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jx.sleeptwo.R
import zzw.library.bean.UserDeviceBean

/**
 * The user's devices; the row at connectPosition is the one whose bed was last connected from this list.
 */
class DeviceManageAdapter(layoutResId: Int, data: MutableList<UserDeviceBean>) :
    BaseQuickAdapter<UserDeviceBean, BaseViewHolder>(layoutResId, data) {
    var connectPosition = -1
    var bleConnect = false

    override fun convert(helper: BaseViewHolder, item: UserDeviceBean) {
        val connected = bleConnect && helper.adapterPosition == connectPosition
        helper.setText(R.id.tvName, item.friendlyName ?: item.mac)
            .setText(R.id.tvState, if (connected) "已连接" else "未连接")
            .addOnClickListener(R.id.tvWifi)
    }
}
