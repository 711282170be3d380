/*
 * Shows four mode switches for the current device and keeps them in step with a numeric mode. On
 * start, initData asks the presenter for the user's devices, and setUserDeviceBean opens the
 * switches that match the stored mode of the device whose mac equals VariableName.nowMac. Each
 * toggle sets its own switch before reading mode(), so the value sent reflects the new state.
 * Turning snore on opens a SnoreDialog, which is kept in snoreDialog until onDestroy dismisses it.
 */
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
     * Null until the snore switch is first turned on, and null again after onDestroy.
     */
    var snoreDialog:SnoreDialog?=null
    override fun getLayoutId(): Int {
        return R.layout.activity_model
    }

    /** The mode of the open switches, one bit each: snore 1, privacy 2, child 4, gravida 8. */
    private fun mode() = (if (switchSnore.isOpened) 1 else 0) + (if (switchPravicy.isOpened) 2 else 0) +
            (if (switchChild.isOpened) 4 else 0) + (if (switchGravida.isOpened) 8 else 0)

    override fun initView() {
        switchSnore.setOnStateChangedListener(object :SwitchView.OnStateChangedListener{
            override fun toggleToOn(view: SwitchView?) {
                // A new dialog is made on every toggle to on, and only the latest one stays
                // referenced for onDestroy.
                snoreDialog = SnoreDialog()
                snoreDialog?.show(supportFragmentManager,"SnoreDialog")
                switchSnore.setOpened(true)
            }
            override fun toggleToOff(view: SwitchView?) {
                switchSnore.setOpened(false)
                // Sends the modes of the switches still open.
                presenter.setMode(mode())
            }
        })

        switchPravicy.setOnStateChangedListener(object :SwitchView.OnStateChangedListener{
            override fun toggleToOn(view: SwitchView?) {
                // The switch is set before mode() is read, so the new privacy bit is included.
                // Example: with child already open, this sends 2 + 4 = 6.
                switchPravicy.setOpened(true)
                presenter.setMode(mode())
                // The three ifs without braces nest, so setSnore(15) is called only when snore,
                // gravida and child are also open, that is, when all four switches are on.
                if(switchSnore.isOpened)
                if(switchGravida.isOpened)
                if(switchChild.isOpened)
                presenter.setSnore(15)
            }

            override fun toggleToOff(view: SwitchView?) {
                switchPravicy.setOpened(false)
                presenter.setMode(mode())
            }
        })

        switchChild.setOnStateChangedListener(object :SwitchView.OnStateChangedListener{
            override fun toggleToOn(view: SwitchView?) {
                switchChild.setOpened(true)
                presenter.setMode(mode())//儿童
            }

            override fun toggleToOff(view: SwitchView?) {
                switchChild.setOpened(false)
                presenter.setMode(mode())
            }
        })

        switchGravida.setOnStateChangedListener(object :SwitchView.OnStateChangedListener{
            override fun toggleToOn(view: SwitchView?) {
                switchGravida.setOpened(true)

                presenter.setMode(mode())//孕妇

                // The nesting works as in the privacy switch: setSnore(15) follows only when
                // privacy, snore and child are open as well.
                if(switchPravicy.isOpened)
                if(switchSnore.isOpened)
                if(switchChild.isOpened)
                presenter.setSnore(15)//防噪

            }

            override fun toggleToOff(view: SwitchView?) {
                switchGravida.setOpened(false)
                presenter.setMode(mode())
            }
        })
    }


    override fun initData() {
        var userId = PreferenceUtils.getString(VariableName.userId)
        presenter.getUserDevices(userId)
    }

    override fun setUserDeviceBean(userDeviceBean: MutableList<UserDeviceBean>) {
        // Only entries whose mac equals VariableName.nowMac and whose state is non-null are used.
        // If several match, each one can open more switches, since none are closed here.
        for(bean in userDeviceBean){
            // Logs the target mac once for every entry, whether or not it matches.
            L.v(VariableName.nowMac)
            if(bean!=null&&bean.mac!=null&&bean.mac.equals(VariableName.nowMac)&&bean.state!=null){
                var state = bean.state
                // Each known mode string opens its switches; other numbers open the switches of
                // their bits. Nothing here closes a switch.
                if(!TextUtils.isEmpty(state.mode)){
                    // Among the known codes, "3" opens snore and privacy (1 + 2), "9" opens
                    // gravida and snore (8 + 1), and "E" opens all four switches.
                    if(state.mode.equals("1")){
                        switchSnore.setOpened(true)
                    }else if(state.mode.equals("2")){
                        switchPravicy.setOpened(true)
                    }else if(state.mode.equals("3")){
                        switchPravicy.setOpened(true)
                        switchSnore.setOpened(true)
                    }else if(state.mode.equals("4")){
                        switchChild.setOpened(true)
                    }else if(state.mode.equals("8")){
                        switchGravida.setOpened(true)
                    }else if(state.mode.equals("9")){
                        switchGravida.setOpened(true)
                        switchSnore.setOpened(true)
                    }else if(state.mode.equals("E")){
                        switchGravida.setOpened(true)
                        switchSnore.setOpened(true)
                        switchPravicy.setOpened(true)
                        switchChild.setOpened(true)
                    }else{
                        // Any other code is read as the bit sum that setMode sends.
                        val bits = state.mode.toIntOrNull() ?: 0
                        if ((bits and 1) != 0) switchSnore.setOpened(true)
                        if ((bits and 2) != 0) switchPravicy.setOpened(true)
                        if ((bits and 4) != 0) switchChild.setOpened(true)
                        if ((bits and 8) != 0) switchGravida.setOpened(true)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Closes any dialog still open from the snore switch while the fragment manager still
        // holds it (state may be saved already, on rotation), and drops the reference.
        snoreDialog?.dismissAllowingStateLoss()
        snoreDialog= null;
        super.onDestroy()
    }
}
