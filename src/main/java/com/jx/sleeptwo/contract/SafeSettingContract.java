/*
 * Declares a view and a presenter typed to it; neither adds members to what the base types
 * provide.
 */
package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;

/**
 *    SafeSettingContract
 */
public interface SafeSettingContract {

    interface SafeSettingView extends BaseMvpView {



    }

    abstract class SafeSettingPresenter extends BaseMvpPresenter<SafeSettingView> {



    }

}
