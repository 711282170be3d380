/*
 * Declares a view and a presenter typed to it, neither adding members beyond BaseMvpView and
 * BaseMvpPresenter.
 */
package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;

/**
 *    BindDeviceContract
 */
public interface BindDeviceContract {

    interface BindDeviceView extends BaseMvpView {



    }

    abstract class BindDevicePresenter extends BaseMvpPresenter<BindDeviceView> {



    }

}
