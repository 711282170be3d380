package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;

/**
 *    IntelligentDetectionContract
 */
public interface IntelligentDetectionContract {

    interface IntelligentDetectionView extends BaseMvpView {

        /**
         * before is an int here, while caculateLevel takes isBefore as a boolean.
         */
        void setData(int before, String day);

    }

    abstract class IntelligentDetectionPresenter extends BaseMvpPresenter<IntelligentDetectionView> {

        /**
         * Returns a boolean, unlike the void requests of the other presenters.
         */
        public abstract boolean caculateLevel(String deviceName, String day, boolean isBefore);

    }

}
