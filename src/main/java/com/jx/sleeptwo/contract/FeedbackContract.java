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
         * images and type are plain Strings; the view hears of success only.
         */
        public abstract void feedback(String content, String contact, String images, String type);

    }

}
