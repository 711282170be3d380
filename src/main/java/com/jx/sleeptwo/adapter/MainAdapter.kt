/*
 * Each card shows friendlyName, or mac when the name is null, and num as text. ivReduce, ivAdd and
 * ivMoreAdjust are registered as child clicks, so the owner's item-child-click listener handles
 * them by view id.
 */
package com.jx.sleeptwo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jx.sleeptwo.R
import zzw.library.bean.UserDeviceBean

/**
 * Device cards with their pressure and the −, + and more-adjust buttons.
 */
class MainAdapter(layoutResId: Int, data: MutableList<UserDeviceBean>) :
    BaseQuickAdapter<UserDeviceBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: UserDeviceBean) {
        helper.setText(R.id.tvName, item.friendlyName ?: item.mac)
            .setText(R.id.tvNum, item.num.toString())
            .addOnClickListener(R.id.ivReduce, R.id.ivAdd, R.id.ivMoreAdjust)
    }
}
