/*
 * Binds each MyBean to a row, putting its title into tvName and its img drawable resource into iv,
 * in the layout passed to the constructor.
 */
package com.jx.sleeptwo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jx.sleeptwo.R
import com.jx.sleeptwo.bean.MyBean

class MyAdapter(layoutResId: Int, data: MutableList<MyBean>) :
    BaseQuickAdapter<MyBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: MyBean) {
        helper.setText(R.id.tvName, item.title).setImageResource(R.id.iv, item.img)
    }
}
