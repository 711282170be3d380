/*
 * Declares a view that receives a list of AWeekReportBean and a presenter typed to that view.
 */
package com.jx.sleeptwo.contract;

import java.util.List;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;
import zzw.library.bean.AWeekReportBean;

/**
 *    SleepAnalysisContract
 */
public interface SleepAnalysisContract {

    interface SleepAnalysisView extends BaseMvpView {

        void setAWeekReportBean(List<AWeekReportBean> list);

    }

    abstract class SleepAnalysisPresenter extends BaseMvpPresenter<SleepAnalysisView> {

        /**
         * Takes a date string, then a deviceId string; the date is passed as text, not as a date
         * type.
         */
        public abstract void getAWeekReport(String date, String deviceId);

    }

}
