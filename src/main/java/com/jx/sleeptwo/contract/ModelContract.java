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
         * setSnore and setMode take an int named type, where MainPresenter names these switchs and
         * mode.
         */
        public abstract void setSnore(int type);

        public abstract void setMode(int type);

    }

}
