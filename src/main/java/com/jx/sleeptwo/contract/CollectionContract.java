/*
 * Declares an empty view and a presenter typed to it with one no-argument listing operation; the
 * view declares no callback that could receive its result.
 */
package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;

/**
 *    CollectionContract
 */
public interface CollectionContract {

    interface CollectionView extends BaseMvpView {



    }

    abstract class CollectionPresenter extends BaseMvpPresenter<CollectionView> {

        public abstract void collectArticle_list();

    }

}
