/*
 * Declares a view with a loginSuccess callback and a presenter typed to it whose login takes the
 * account string, then the password string.
 */
package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;

/**
 *    LoginFContract
 */
public interface LoginFContract {

    interface LoginFView extends BaseMvpView {

        void loginSuccess();

    }

    abstract class LoginFPresenter extends BaseMvpPresenter<LoginFView> {



        public abstract void login(String account, String pw);

    }

}
