/*
 * Shows articles in a two-column staggered grid and reloads them from the presenter each time the
 * fragment resumes or becomes visible again. Tapping an article opens NewsActivity with its
 * articleId under "DATA", and the history icon opens BrowseRecordActivity. The list is shared with
 * the adapter and is refilled in place by setArticleListBean.
 */
package com.jx.sleeptwo.ui.find

import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jx.sleeptwo.R
import com.jx.sleeptwo.adapter.FindAdapter
import com.jx.sleeptwo.contract.FindContract
import zzw.library.base.BaseMvpFragment
import zzw.library.bean.ArticleListBean

class FindFragment : BaseMvpFragment<FindPresenter>(), FindContract.FindView {
    override fun getLayoutId() = R.layout.fragment_find

    override fun initView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyc)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)

        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(activity, NewsActivity::class.java)
            // position indexes list, which is the adapter's backing list, so it maps to the tapped
            // row.
            intent.putExtra("DATA", list[position].articleId)
            startActivity(intent)
        }

        requireView().findViewById<ImageView>(R.id.ivBrowseRecord).setOnClickListener {
            val intent = Intent(activity, BrowseRecordActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * These property initializers run at construction, before initView attaches the adapter to the
     * RecyclerView.
     */
    var list: MutableList<ArticleListBean.RowsBean> = mutableListOf()
    var adapter: FindAdapter = FindAdapter(R.layout.item_find, list)

    override fun initData() {

    }


    fun getData() {
        presenter.article_list()
    }

    override fun onResume() {
        super.onResume()
        getData()
    }

    /**
     * This covers show/hide switches between fragments, where onResume is not called again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            getData();
        }
    }

    override fun setArticleListBean(articleListBean: ArticleListBean?) {
        list.clear()
        list.addAll(articleListBean!!.rows)
        adapter.notifyDataSetChanged()
    }
}
