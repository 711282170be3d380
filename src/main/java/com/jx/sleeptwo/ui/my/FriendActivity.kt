/*
 * Shows a vertical list through FriendAdapter, using the item_browse_record row layout. The only
 * data supplied here is three empty strings that initData adds to the list the adapter was built
 * with.
 */
package com.jx.sleeptwo.ui.my

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jx.sleeptwo.R
import com.jx.sleeptwo.adapter.FriendAdapter
import com.jx.sleeptwo.contract.FriendContract

import zzw.library.base.BaseMvpActivity

class FriendActivity : BaseMvpActivity<FriendPresenter>(), FriendContract.FriendView {
    override fun getLayoutId(): Int {
        return R.layout.activity_friend
    }

    var list: MutableList<String> = ArrayList()
    var adapter: FriendAdapter = FriendAdapter(R.layout.item_browse_record, list)
    override fun initView() {
        findViewById<RecyclerView>(R.id.recyc).adapter = adapter
        findViewById<RecyclerView>(R.id.recyc).layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        list.add("")
        list.add("")
        list.add("")
    }

}
