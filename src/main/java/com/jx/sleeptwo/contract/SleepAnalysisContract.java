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
         * Takes the device name and time as Strings, and the view receives a List of
         * AWeekReportBean.
         */
        public abstract void getAWeekReport(String deviceName, String time);

    }

}
