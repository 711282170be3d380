/*
 * Binds each DeviceType to a row in the layout passed in, putting its name into tvName and its img
 * drawable resource into the iv image.
 */
package com.jx.sleeptwo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jx.sleeptwo.R
import com.jx.sleeptwo.bean.DeviceType

class BindDeviceAdapter(layoutResId: Int, data: MutableList<DeviceType>) :
    BaseQuickAdapter<DeviceType, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: DeviceType) {
        helper.setText(R.id.tvName, item.name).setImageResource(R.id.iv, item.img)
    }
}
