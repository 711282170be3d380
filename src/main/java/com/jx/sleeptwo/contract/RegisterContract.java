/*
 * Declares a view with separate success and failure callbacks for sms sending and a success
 * callback for registration, plus a presenter typed to that view.
 */
package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;

/**
 *    RegisterContract
 */
public interface RegisterContract {

    interface RegisterView extends BaseMvpView {

        void sendSmsSuccess();

        void sendSmsFail();

        void registerSuccess();

    }

    abstract class RegisterPresenter extends BaseMvpPresenter<RegisterView> {

        public abstract void sendSms(String phone);

        /**
         * Takes account, password and code in that order; the view declares no failure callback
         * for registration.
         */
        public abstract void register(String account, String pw, String code);

    }

}
