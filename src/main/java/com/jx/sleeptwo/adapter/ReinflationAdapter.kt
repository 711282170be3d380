/*
 * Shows the same title on every row, chosen by type, with each device's friendly name or, when
 * that is null, its MAC.
 */
package com.jx.sleeptwo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jx.sleeptwo.R
import zzw.library.bean.UserDeviceBean

/**
 * The user's devices, titled for wake-up (type 0) or inflation timing (type 1).
 */
class ReinflationAdapter(layoutResId: Int, data: MutableList<UserDeviceBean>) :
    BaseQuickAdapter<UserDeviceBean, BaseViewHolder>(layoutResId, data) {
    /**
     * Read on every bind, so rows already on screen change their title only when they are bound
     * again. Any value other than 0 gives the inflation title.
     */
    var type = 0

    override fun convert(helper: BaseViewHolder, item: UserDeviceBean) {
        helper.setText(R.id.tvTitle, if (type == 0) "自动唤醒" else "智能补气")
            .setText(R.id.tvName, item.friendlyName ?: item.mac)
    }
}
