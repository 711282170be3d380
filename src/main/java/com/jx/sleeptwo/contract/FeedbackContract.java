package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;

/**
 *    FeedbackContract
 */
public interface FeedbackContract {

    interface FeedbackView extends BaseMvpView {



    }

    abstract class FeedbackPresenter extends BaseMvpPresenter<FeedbackView> {

        /**
         * images and type are plain Strings, and the view declares no result callback.
         */
        public abstract void feedback(String content, String contact, String images, String type);

    }

}
