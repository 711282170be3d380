package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;

/**
 *    MainContract
 */
public interface MainContract {

    interface MainView extends BaseMvpView {



    }

    abstract class MainPresenter extends BaseMvpPresenter<MainView> {

        /**
         * Takes a raw byte payload with its address, and mode and isUn are plain ints.
         */
        public abstract void onEvent(String eventType, String address, byte[] datas, int mode, int isUn);

        public abstract void lift(int head, int neck, int foot, int msg);

        public abstract void setMode(int mode);

        /**
         * Takes no device name, unlike HardSoftPresenter.setPressure.
         */
        public abstract void setPressure(int one, int two, int three, int four);

        public abstract void setSnore(int switchs);

    }

}
