/*
 * Declares an empty view and a presenter typed to it with five operations: an event entry point
 * and four others that take int arguments.
 */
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
         * Receives a name, a params string and a byte array, with offset and length after the
         * array in the usual Java array, offset, length order.
         */
        public abstract void onEvent(String name, String params, byte[] data, int offset, int length);

        /**
         * Takes head, foot, leftW and rightW in that order.
         */
        public abstract void lift(int head, int foot, int leftW, int rightW);

        public abstract void setMode(int model);

        /**
         * Takes no mac, unlike HardSoftPresenter.setPressure.
         */
        public abstract void setPressure(int left, int right, int leftWaist, int rightWaist);

        /**
         * setSnore(int) here matches the signature of ModelPresenter's setSnore.
         */
        public abstract void setSnore(int level);

    }

}
