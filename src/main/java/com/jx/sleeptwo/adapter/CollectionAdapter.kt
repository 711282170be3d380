/*
 * Shows each string as a row title; FriendAdapter is this same class. An empty string skips
 * setText, so tvTitle keeps whatever text the view already holds.
 */
package com.jx.sleeptwo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jx.sleeptwo.R

class CollectionAdapter(layoutResId: Int, data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        if (item.isNotEmpty()) helper.setText(R.id.tvTitle, item)
    }
}
