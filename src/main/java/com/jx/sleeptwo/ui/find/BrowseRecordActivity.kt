/*
 * Shows the user's browse history as a vertical list. initData asks the presenter to load it, and
 * the presenter hands the rows back through setBrowseRecordBean.
 */
package com.jx.sleeptwo.ui.find

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jx.sleeptwo.R
import com.jx.sleeptwo.adapter.BrowseRecordAdapter
import com.jx.sleeptwo.contract.BrowseRecordContract
import zzw.library.base.BaseMvpActivity
import zzw.library.bean.BrowseRecordBean

class BrowseRecordActivity : BaseMvpActivity<BrowseRecordPresenter>(), BrowseRecordContract.BrowseRecordView {

    /**
     * The adapter is built around this same list instance, so only changes made in place reach
     * what it displays.
     */
    var list: MutableList<BrowseRecordBean.RowsBean> = mutableListOf()
    var adapter: BrowseRecordAdapter = BrowseRecordAdapter(R.layout.item_browse_record, list)

    override fun getLayoutId() = R.layout.activity_browse_record

    override fun initView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyc)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        presenter.browseHistory_list()
    }

    /**
     * Replaces the old rows with the new ones and redraws the whole list, so an empty result
     * clears the screen.
     */
    override fun setBrowseRecordBean(data: MutableList<BrowseRecordBean.RowsBean>) {
        list.clear()
        list.addAll(data)
        adapter.notifyDataSetChanged()
    }
}
