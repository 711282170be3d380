/*
 * Declares a view that receives an ArticleBean and a presenter typed to it with two operations
 * keyed by the same int articleId.
 */
package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;
import zzw.library.bean.ArticleBean;

/**
 *    NewsContract
 */
public interface NewsContract {

    interface NewsView extends BaseMvpView {

        void setArticleBean(ArticleBean bean);

    }

    abstract class NewsPresenter extends BaseMvpPresenter<NewsView> {

        public abstract void article(int articleId);

        /**
         * Returns nothing, and the view declares no matching callback for it.
         */
        public abstract void browseHistory(int articleId);

    }

}
