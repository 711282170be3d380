/*
 * Declares an empty view and a presenter typed to it whose one operation takes a single int hot
 * value.
 */
package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;

/**
 *    HeatContract
 */
public interface HeatContract {

    interface HeatView extends BaseMvpView {



    }

    abstract class HeatPresenter extends BaseMvpPresenter<HeatView> {

        public abstract void setHot(int hot);

    }

}
