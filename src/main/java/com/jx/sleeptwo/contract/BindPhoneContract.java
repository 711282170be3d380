/*
 * Declares an empty view and a presenter typed to it whose single operation takes the old
 * password, then the new one.
 */
package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;

/**
 *    BindPhoneContract
 */
public interface BindPhoneContract {

    interface BindPhoneView extends BaseMvpView {



    }

    abstract class BindPhonePresenter extends BaseMvpPresenter<BindPhoneView> {

        public abstract void updatePwd(String oldPw, String newPw);

    }

}
