/*
 * Declares a view fed a list of UserDeviceBean and a presenter typed to it whose one operation
 * fetches by a uid string.
 */
package com.jx.sleeptwo.contract;

import java.util.List;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;
import zzw.library.bean.UserDeviceBean;

/**
 *    ReinflationContract
 */
public interface ReinflationContract {

    interface ReinflationView extends BaseMvpView {

        void setUserDeviceBean(List<UserDeviceBean> beans);

    }

    abstract class ReinflationPresenter extends BaseMvpPresenter<ReinflationView> {

        public abstract void getUserDevices(String uid);

    }

}
