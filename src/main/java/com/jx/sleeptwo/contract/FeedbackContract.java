/*
 * Declares a view with one success callback and a presenter typed to it whose single operation
 * sends four strings.
 */
package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;

/**
 *    FeedbackContract
 */
public interface FeedbackContract {

    interface FeedbackView extends BaseMvpView {

        void feedbackSuccess();


    }

    abstract class FeedbackPresenter extends BaseMvpPresenter<FeedbackView> {

        /**
         * Argument order is contactType, content, type, userId; all four are strings, including
         * the user id.
         */
        public abstract void feedback(String contactType, String content, String type, String userId);

    }

}
