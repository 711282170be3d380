/*
 * Declares a view with setters for a CarouselListBean and a list of UserDeviceBean, and a
 * presenter typed to it with four operations.
 */
package com.jx.sleeptwo.contract;

import java.util.List;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;
import zzw.library.bean.CarouselListBean;
import zzw.library.bean.UserDeviceBean;

/**
 *    MainFContract
 */
public interface MainFContract {

    interface MainFView extends BaseMvpView {

        void setCarouselListBean(CarouselListBean bean);

        void setUserDeviceBean(List<UserDeviceBean> beans);

    }

    abstract class MainFPresenter extends BaseMvpPresenter<MainFView> {

        public abstract void carousel_list();

        /**
         * user_profile is declared here too, yet this view has no setter that takes a
         * UserProfileBean.
         */
        public abstract void user_profile();

        public abstract void getUserDevices(String uid);

        /**
         * Takes one int, then the mac; MoreDevicePresenter declares the same signature.
         */
        public abstract void setPressurePSBLS(int left, String mac);

    }

}
