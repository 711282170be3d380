package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;

/**
 *    自动唤醒
 */
public interface AutoAwakenContract {

    /**
     * Adds nothing beyond BaseMvpView, so no result callback exists for either request.
     */
    interface AutoAwakenView extends BaseMvpView {



    }

    abstract class AutoAwakenPresenter extends BaseMvpPresenter<AutoAwakenView> {

        /**
         * Hour, minute and start time are all Strings, not ints.
         */
        public abstract void setWakeupTime(String devicename, String hour, String min, String startTime, boolean wakeupEnabled);

        public abstract void setAutoPTime(String devicename, String start, String end, String sptype, String sprate);

    }

}
