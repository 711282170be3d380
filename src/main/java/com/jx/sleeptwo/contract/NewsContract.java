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

        /**
         * Both requests take a page number, and the view has the single callback setArticleBean.
         */
        public abstract void article(int page);

        public abstract void browseHistory(int page);

    }

}
