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

        public abstract void sendCmd(int lift, boolean on, boolean isliuyun);

        /**
         * Six strength values and then the device name, where HardSoft's setPressure takes four.
         */
        public abstract void setMotorStrength(int one, int two, int three, int four, int five, int six, String deviceName);

    }

}
