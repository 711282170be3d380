/*
 * Lists scanned BLE devices by name with a tvJoin button per row. Its clicks reach the owner's
 * item-child-click listener together with the row position.
 */
package com.jx.sleeptwo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.clj.fastble.data.BleDevice
import com.jx.sleeptwo.R

class ScannerBleAdapter(layoutResId: Int, data: MutableList<BleDevice>) :
    BaseQuickAdapter<BleDevice, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: BleDevice) {
        helper.setText(R.id.tvName, item.name).addOnClickListener(R.id.tvJoin)
    }
}
