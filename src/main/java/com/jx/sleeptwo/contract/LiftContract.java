/*
 * Declares an empty view and a presenter typed to it with a positional command and a motor-setting
 * operation.
 */
package com.jx.sleeptwo.contract;

import zzw.library.base.BaseMvpPresenter;
import zzw.library.base.BaseMvpView;

/**
 *    LiftContract
 */
public interface LiftContract {

    interface LiftView extends BaseMvpView {



    }

    abstract class LiftPresenter extends BaseMvpPresenter<LiftView> {

        public abstract void sendCmd(int position, boolean isLeft, boolean isHeader);

        /**
         * Four int motor values come first, then the time and interval ints, then the mac string
         * last.
         */
        public abstract void setMotorStrength(int motor1, int motor2, int motor3, int motor4, int time, int interval, String mac);

    }

}
