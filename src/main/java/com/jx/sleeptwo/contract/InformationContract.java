/*
 * Declares a view with setters for an ImgBean and a UserProfileBean and a presenter typed to it
 * with three profile operations.
 */
package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;
import zzw.library.bean.ImgBean;
import zzw.library.bean.UserProfileBean;

/**
 *    InformationContract
 */
public interface InformationContract {

    interface InformationView extends BaseMvpView {

        void setImgBean(ImgBean bean);

        void setUserProfileBean(UserProfileBean bean);

    }

    abstract class InformationPresenter extends BaseMvpPresenter<InformationView> {

        public abstract void user_profile();

        /**
         * Takes nickName, sex and remark as strings, in that order.
         */
        public abstract void updateUser(String nickName, String sex, String remark);

        /**
         * Takes a single path string; of the view's two setters, only setImgBean accepts an
         * ImgBean.
         */
        public abstract void avatar(String path);

    }

}
