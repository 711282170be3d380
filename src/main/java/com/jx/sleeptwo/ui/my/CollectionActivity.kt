/*
 * Lists collections in a RecyclerView whose adapter is built around the mutable list field.
 * initData puts three empty strings in that list and asks the presenter for the collection list.
 */
package com.jx.sleeptwo.ui.my

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jx.sleeptwo.R
import com.jx.sleeptwo.adapter.CollectionAdapter
import com.jx.sleeptwo.contract.CollectionContract
import java.util.ArrayList
import zzw.library.base.BaseMvpActivity

class CollectionActivity  : BaseMvpActivity<CollectionPresenter>(), CollectionContract.CollectionView {
    override fun getLayoutId(): Int {return R.layout.activity_collection}

    var list : MutableList<String> = ArrayList()
    /**
     * The adapter is given this same list instance, so strings added to list become its rows.
     */
    var adapter : CollectionAdapter =  CollectionAdapter(R.layout.item_collection,list)

    override fun initView() {
        findViewById<RecyclerView>(R.id.recyc).adapter=adapter
        findViewById<RecyclerView>(R.id.recyc).layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        list.add("")
        list.add("")
        list.add("")
        presenter.collectArticle_list()
    }
}
