/*
 * Declares an empty view and a presenter typed to it with two time-setting operations of different
 * shapes.
 */
package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;

/**
 *    自动唤醒
 */
public interface AutoAwakenContract {

    interface AutoAwakenView extends BaseMvpView {



    }

    abstract class AutoAwakenPresenter extends BaseMvpPresenter<AutoAwakenView> {

        /**
         * Takes four strings plus an isLeft flag; unlike setAutoPTime it takes no device id or
         * mac.
         */
        public abstract void setWakeupTime(String WUHS, String WUMS, String WUSH, String WUWS, boolean isLeft);

        /**
         * Hour, minute and week arrive as strings, followed by both a deviceId and a mac.
         */
        public abstract void setAutoPTime(String hour, String minute, String week, String deviceId, String mac);

    }

}
