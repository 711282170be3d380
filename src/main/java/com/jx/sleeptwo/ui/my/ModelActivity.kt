package com.jx.sleeptwo.ui.my

import android.text.TextUtils
import com.github.iielse.switchbutton.SwitchView
import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.ModelContract
import com.jx.sleeptwo.view.SnoreDialog
import kotlinx.android.synthetic.main.activity_model.*
import zzw.library.base.BaseMvpActivity
import zzw.library.bean.UserDeviceBean
import zzw.library.constant.VariableName
import zzw.library.util.L
import zzw.library.util.PreferenceUtils

class ModelActivity : BaseMvpActivity<ModelPresenter>() , ModelContract.ModelView{
    /**
     * A new dialog is created on each snore toggle-on. Only the latest one is dismissed in
     * onDestroy.
     */
    var snoreDialog:SnoreDialog?=null
    override fun getLayoutId(): Int {
        return R.layout.activity_model
    }

    override fun initView() {
        switchSnore.setOnStateChangedListener(object :SwitchView.OnStateChangedListener{
            override fun toggleToOn(view: SwitchView?) {
                snoreDialog = SnoreDialog()
                snoreDialog?.show(supportFragmentManager,"SnoreDialog")
                // No mode is sent when snore turns on; only the dialog is shown.
                switchSnore.setOpened(true)
            }
            override fun toggleToOff(view: SwitchView?) {
                switchSnore.setOpened(false)
                // Sends 0 whatever the other switches show.
                presenter.setMode(0)
            }
        })

        switchPravicy.setOnStateChangedListener(object :SwitchView.OnStateChangedListener{
            override fun toggleToOn(view: SwitchView?) {
                switchPravicy.setOpened(true)
                // Mode is 3 for snore plus privacy, and 2 for privacy alone.
                if(switchSnore.isOpened){
                    presenter.setMode(3)
                }else{
                    presenter.setMode(2)
                }
                // These unbraced ifs nest, so setSnore(15) runs only when snore, gravida and child
                // are all open.
                if(switchSnore.isOpened)
                if(switchGravida.isOpened)
                if(switchChild.isOpened)
                presenter.setSnore(15)
            }

            override fun toggleToOff(view: SwitchView?) {
                switchPravicy.setOpened(false)
                // Mode is 1 when snore stays open, and 0 otherwise.
                if(switchSnore.isOpened){
                    presenter.setMode(1)
                }else{
                    presenter.setMode(0)
                }
            }
        })

        switchChild.setOnStateChangedListener(object :SwitchView.OnStateChangedListener{
            override fun toggleToOn(view: SwitchView?) {
                switchChild.setOpened(true)

                // Mode is 15 only when all four switches are open. Any other case sends 4.
                if(switchPravicy.isOpened){
                    if(switchGravida.isOpened){
                        if(switchSnore.isOpened){

                            presenter.setMode(15)
                        }else{
                            presenter.setMode(4)//儿童
                        }
                    }else{
                        presenter.setMode(4)//儿童
                    }
                }else{
                 presenter.setMode(4)//儿童
                }
            }

            override fun toggleToOff(view: SwitchView?) {
                switchChild.setOpened(false)
                // Mode is rebuilt from snore and privacy: both give 3, snore alone gives 1,
                // privacy alone gives 2, neither gives 0.
                if(switchSnore.isOpened&&switchPravicy.isOpened){
                    presenter.setMode(3)
                }else if(switchSnore.isOpened&&!switchPravicy.isOpened){
                    presenter.setMode(1)//防噪
                }else if(switchPravicy.isOpened&&!switchSnore.isOpened){
                    presenter.setMode(2)
                }else{
                    presenter.setMode(0)
                }
            }
        })

        switchGravida.setOnStateChangedListener(object :SwitchView.OnStateChangedListener{
            override fun toggleToOn(view: SwitchView?) {
                switchGravida.setOpened(true)

                // Always sends 8, whatever the other switches show.
                presenter.setMode(8)//孕妇

                // Unbraced nesting means setSnore(15) runs only when privacy, snore and child are
                // all open.
                if(switchPravicy.isOpened)
                if(switchSnore.isOpened)
                if(switchChild.isOpened)
                presenter.setSnore(15)//防噪

            }

            override fun toggleToOff(view: SwitchView?) {
                switchGravida.setOpened(false)
                presenter.setMode(0)
            }
        })
    }


    override fun initData() {
        var userId = PreferenceUtils.getString(VariableName.userId)
        presenter.getUserDevices(userId)
    }

    override fun setUserDeviceBean(userDeviceBean: MutableList<UserDeviceBean>) {
        // Only the device whose mac equals VariableName.nowMac, and whose state is present, sets
        // the switches.
        for(bean in userDeviceBean){
            L.v(VariableName.nowMac)
            if(bean!=null&&bean.mac!=null&&bean.mac.equals(VariableName.nowMac)&&bean.state!=null){
                var mSystemState = bean.state
                // Each known mode string opens its switches. An unknown mode leaves them as they
                // are, and nothing here closes a switch.
                if(!TextUtils.isEmpty(mSystemState.mode)){
                    if(mSystemState.mode.equals("1")){
                        switchSnore.setOpened(true)
                    }else if(mSystemState.mode.equals("2")){
                        switchPravicy.setOpened(true)
                    }else if(mSystemState.mode.equals("3")){
                        switchPravicy.setOpened(true)
                        switchSnore.setOpened(true)
                    }else if(mSystemState.mode.equals("4")){
                        switchChild.setOpened(true)
                    }else if(mSystemState.mode.equals("8")){
                        switchGravida.setOpened(true)
                    }else if(mSystemState.mode.equals("9")){
                        switchGravida.setOpened(true)
                        switchSnore.setOpened(true)
                    }else if(mSystemState.mode.equals("E")){
                        switchGravida.setOpened(true)
                        switchSnore.setOpened(true)
                        switchPravicy.setOpened(true)
                        switchChild.setOpened(true)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any dialog still open from the snore switch and drops the reference.
        snoreDialog?.dismiss()
        snoreDialog= null;
    }
}
