/*
 * Declares a view fed a list of UserDeviceBean and a presenter typed to it that fetches devices by
 * uid and sends one int value for a mac.
 */
package com.jx.sleeptwo.contract;

import java.util.List;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;
import zzw.library.bean.UserDeviceBean;

/**
 *    MoreDeviceContract
 */
public interface MoreDeviceContract {

    interface MoreDeviceView extends BaseMvpView {

        void setUserDeviceBean(List<UserDeviceBean> beans);

    }

    abstract class MoreDevicePresenter extends BaseMvpPresenter<MoreDeviceView> {

        public abstract void getUserDevices(String uid);

        public abstract void setPressurePSBLS(int left, String mac);

    }

}
