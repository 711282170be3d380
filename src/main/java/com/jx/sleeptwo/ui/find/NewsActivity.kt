/*
 * Displays one article's title and body and records the visit, using the id that FindFragment put
 * under "DATA".
 */
package com.jx.sleeptwo.ui.find

import android.widget.TextView
import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.NewsContract
import zzw.library.base.BaseMvpActivity
import zzw.library.bean.ArticleBean

class NewsActivity : BaseMvpActivity<NewsPresenter>(), NewsContract.NewsView {

    /**
     * This is read from the intent in initData and stays 0 when the extra is missing.
     */
    var articleId = 0
    override fun getLayoutId() = R.layout.activity_news

    override fun initView() {
        presenter.article(articleId)
        presenter.browseHistory(articleId)
    }

    override fun initData() {
        articleId = intent.getIntExtra("DATA", 0)
    }

    /**
     * NewsPresenter calls this once the article has loaded.
     */
    override fun setArticleBean(articleBean: ArticleBean) {
        findViewById<TextView>(R.id.tvTop).text = articleBean.title;
        findViewById<TextView>(R.id.tvBody).text = articleBean.articleBody;
    }
}
