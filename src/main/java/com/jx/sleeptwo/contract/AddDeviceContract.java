package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;

/**
 *    AddDeviceContract
 */
public interface AddDeviceContract {

    interface AddDeviceView extends BaseMvpView {

        /**
         * Takes no arguments, so the view cannot tell which request finished.
         */
        void success();

    }

    abstract class AddDevicePresenter extends BaseMvpPresenter<AddDeviceView> {

        /**
         * Takes the name before the id, while userDevice_bind takes the id first, so watch
         * argument order.
         */
        public abstract void device(String deviceName, String deviceId);

        public abstract void userDevice_bind(String deviceId, String deviceName, String deviceType, String deviceToken);

    }

}
