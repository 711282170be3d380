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

        public abstract void sendCmd(int hardsoft, boolean on, boolean isliuyun);

        /**
         * Four values and then the device name, unlike MainPresenter.setPressure, which takes no
         * name.
         */
        public abstract void setPressure( int one, int two, int three, int four, String deviceName);

    }

}
