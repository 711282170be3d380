/*
 * Binds article rows: the title goes into tvTitle, and the cover is loaded by Glide into iv from
 * Api.IMGURL followed by the row's coverUrl.
 */
package com.jx.sleeptwo.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jx.sleeptwo.R
import zzw.library.bean.ArticleListBean
import zzw.library.http.api.Api

class FindAdapter(layoutResId: Int, data: MutableList<ArticleListBean.RowsBean>) :
    BaseQuickAdapter<ArticleListBean.RowsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: ArticleListBean.RowsBean) {
        helper.setText(R.id.tvTitle, item.title)
        // coverUrl is joined to Api.IMGURL by plain string concatenation, so it is expected to be
        // a path under that base. A null coverUrl becomes the text "null" in the address.
        Glide.with(mContext).load(Api.IMGURL + item.coverUrl).into(helper.getView<ImageView>(R.id.iv))
    }
}
