/*
 * Declares an empty view and a presenter typed to it whose one operation takes a deviceId, then a
 * deviceToken.
 */
package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;

/**
 *    ScannerBleContract
 */
public interface ScannerBleContract {

    interface ScannerBleView extends BaseMvpView {



    }

    abstract class ScannerBlePresenter extends BaseMvpPresenter<ScannerBleView> {

        /**
         * Two-argument form; AddDevicePresenter's userDevice_bind takes four strings instead.
         */
        public abstract void userDevice_bind(String deviceId, String deviceToken);

    }

}
