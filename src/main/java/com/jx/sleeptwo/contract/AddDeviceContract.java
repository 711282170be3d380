/*
 * Pairs a view whose only declared callback is success() with an abstract presenter bound to that
 * view through BaseMvpPresenter's type argument; the presenter offers two device operations.
 */
package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;

/**
 *    AddDeviceContract
 */
public interface AddDeviceContract {

    interface AddDeviceView extends BaseMvpView {

        void success();

    }

    abstract class AddDevicePresenter extends BaseMvpPresenter<AddDeviceView> {

        public abstract void device(String friendlyName, String deviceId);

        /**
         * Takes four strings in the order deviceName, type, name, deviceId, so deviceId is last
         * here but second in device().
         */
        public abstract void userDevice_bind(String deviceName, String type, String name, String deviceId);

    }

}
