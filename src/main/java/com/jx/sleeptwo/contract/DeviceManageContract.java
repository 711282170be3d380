/*
 * Declares a view with two setters, one taking a whole DeviceListBean and one a list of
 * UserDeviceBean, and a presenter typed to it with three fetch operations.
 */
package com.jx.sleeptwo.contract;

import java.util.List;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;
import zzw.library.bean.DeviceListBean;
import zzw.library.bean.UserDeviceBean;

/**
 *    DeviceManageContract
 */
public interface DeviceManageContract {

    interface DeviceManageView extends BaseMvpView {

        void setDeviceListBean(DeviceListBean bean);

        void setUserDeviceBean(List<UserDeviceBean> beans);

    }

    abstract class DeviceManagePresenter extends BaseMvpPresenter<DeviceManageView> {

        public abstract void device_list();

        /**
         * Takes no arguments, unlike getUserDevices, which is declared next and takes a uid
         * string.
         */
        public abstract void userDevice_list();

        public abstract void getUserDevices(String uid);

    }

}
