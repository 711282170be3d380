/*
 * Declares a view fed a list of BrowseRecordBean.RowsBean, the nested row type rather than the
 * outer bean, and a presenter typed to that view.
 */
package com.jx.sleeptwo.contract;

import java.util.List;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;
import zzw.library.bean.BrowseRecordBean;

/**
 *    BrowseRecordContract
 */
public interface BrowseRecordContract {

    interface BrowseRecordView extends BaseMvpView {

        void setBrowseRecordBean(List<BrowseRecordBean.RowsBean> beans);

    }

    abstract class BrowseRecordPresenter extends BaseMvpPresenter<BrowseRecordView> {

        /**
         * Takes no arguments, so no filter or paging value is part of this signature.
         */
        public abstract void browseHistory_list();

    }

}
