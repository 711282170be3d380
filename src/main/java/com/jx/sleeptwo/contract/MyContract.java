/*
 * Declares a view that receives a UserProfileBean and a presenter typed to it whose no-argument
 * user_profile is its only operation.
 */
package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;
import zzw.library.bean.UserProfileBean;

/**
 *    MyContract
 */
public interface MyContract {

    interface MyView extends BaseMvpView {

        void setUserProfileBean(UserProfileBean bean);

    }

    abstract class MyPresenter extends BaseMvpPresenter<MyView> {

        public abstract void user_profile();

    }

}
