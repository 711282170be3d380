/*
 * Declares a view that receives a list of UserDeviceBean and a presenter, typed to that view,
 * whose one operation takes a uid string.
 */
package com.jx.sleeptwo.contract;

import java.util.List;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;
import zzw.library.bean.UserDeviceBean;

/**
 *    AdjustContract
 */
public interface AdjustContract {

    interface AdjustView extends BaseMvpView {

        void setUserDeviceBean(List<UserDeviceBean> beans);

    }

    abstract class AdjustPresenter extends BaseMvpPresenter<AdjustView> {

        /**
         * Same getUserDevices(String uid) signature as the device-management, main, model,
         * more-device and reinflation presenters.
         */
        public abstract void getUserDevices(String uid);

    }

}
