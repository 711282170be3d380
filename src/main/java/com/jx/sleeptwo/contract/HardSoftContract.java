package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;

/**
 *    HardSoftContract
 */
public interface HardSoftContract {

    interface HardSoftView extends BaseMvpView {



    }

    abstract class HardSoftPresenter extends BaseMvpPresenter<HardSoftView> {

        public abstract void sendCmd(int progress, boolean isLeft, boolean isHeader);

        /**
         * Four values and then the device's mac, unlike MainPresenter.setPressure, which takes no
         * mac.
         */
        public abstract void setPressure(int left, int right, int leftWaist, int rightWaist, String mac);

    }

}
