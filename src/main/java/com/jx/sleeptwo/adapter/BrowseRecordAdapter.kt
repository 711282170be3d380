/*
 * Fills each browse-history row with the article title and its createTime text, exactly as the API
 * sent it, in the row layout given to the constructor.
 */
package com.jx.sleeptwo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jx.sleeptwo.R
import zzw.library.bean.BrowseRecordBean

class BrowseRecordAdapter(layoutResId: Int, data: MutableList<BrowseRecordBean.RowsBean>) :
    BaseQuickAdapter<BrowseRecordBean.RowsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: BrowseRecordBean.RowsBean) {
        helper.setText(R.id.tvTitle, item.title).setText(R.id.tvTime, item.createTime)
    }
}
