/*
 * Declares a view that takes a whole ArticleListBean and a presenter typed to it with a
 * no-argument article_list operation.
 */
package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;
import zzw.library.bean.ArticleListBean;

/**
 *    FindContract
 */
public interface FindContract {

    interface FindView extends BaseMvpView {

        void setArticleListBean(ArticleListBean bean);

    }

    abstract class FindPresenter extends BaseMvpPresenter<FindView> {

        public abstract void article_list();

    }

}
