/*
 * Declares a view that receives an int level with its levelName string, and a presenter typed to
 * that view.
 */
package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;

/**
 *    IntelligentDetectionContract
 */
public interface IntelligentDetectionContract {

    interface IntelligentDetectionView extends BaseMvpView {

        void setData(int level, String levelName);

    }

    abstract class IntelligentDetectionPresenter extends BaseMvpPresenter<IntelligentDetectionView> {

        /**
         * Unlike every other presenter method in these contracts, returns a boolean; weight and
         * age arrive as strings, followed by an isMale flag.
         */
        public abstract boolean calculateLevel(String weightStr, String ageStr, boolean isMale);

    }

}
