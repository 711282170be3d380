/*
 * Declares a view and a presenter typed to it; neither adds members to what the base types
 * provide.
 */
package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;

/**
 *    LauncherFContract
 */
public interface LauncherFContract {

    interface LauncherFView extends BaseMvpView {



    }

    abstract class LauncherFPresenter extends BaseMvpPresenter<LauncherFView> {




    }

}
