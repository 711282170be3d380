/*
 * Declares an empty view and a presenter typed to it whose one operation takes a wifi name, then
 * its password, both as strings.
 */
package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;

/**
 *    WifiConnectContract
 */
public interface WifiConnectContract {

    interface WifiConnectView extends BaseMvpView {



    }

    abstract class WifiConnectPresenter extends BaseMvpPresenter<WifiConnectView> {

        public abstract void setNet(String wifiName, String wifiPw);

    }

}
