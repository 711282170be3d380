/*
 * Declares a view fed a list of UserDeviceBean and a presenter typed to it with three operations.
 */
package com.jx.sleeptwo.contract;

import java.util.List;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;
import zzw.library.bean.UserDeviceBean;

/**
 *    ModelContract
 */
public interface ModelContract {

    interface ModelView extends BaseMvpView {

        void setUserDeviceBean(List<UserDeviceBean> beans);

    }

    abstract class ModelPresenter extends BaseMvpPresenter<ModelView> {

        public abstract void getUserDevices(String uid);

        /**
         * setSnore(int) and setMode(int) match the signatures in MainContract's presenter.
         */
        public abstract void setSnore(int level);

        public abstract void setMode(int model);

    }

}
