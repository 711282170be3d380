/*
 * Declares a view and a presenter typed to it; neither adds members to what the base types
 * provide.
 */
package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;

/**
 *    ScannerContract
 */
public interface ScannerContract {

    interface ScannerView extends BaseMvpView {



    }

    abstract class ScannerPresenter extends BaseMvpPresenter<ScannerView> {



    }

}
