/*
 * Shows two pairs of AdjustView sliders, and TwoSelectView keeps only one pair visible at a time.
 * Each slider's final position goes to LiftPresenter.sendCmd with flags for its side and for head
 * or waist. Stored device state comes in through setState, which may arrive before the view
 * exists. The bean is kept in stateBean and applied again from initData, so the sliders show the
 * last known levels once the layout is ready.
 */
package com.jx.sleeptwo.ui.main

import android.text.TextUtils
import android.view.View

import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.LiftContract
import com.jx.sleeptwo.interfaces.StateListener
import com.jx.sleeptwo.view.AdjustView
import com.jx.sleeptwo.view.TwoSelectView

import zzw.library.base.BaseMvpFragment
import zzw.library.bean.UserDeviceBean

class LiftFragment : BaseMvpFragment<LiftPresenter>(), LiftContract.LiftView, StateListener {
    /**
     * Holds the last state passed to setState so that initData can reapply it. It stays null until
     * the first call.
     */
    var stateBean: UserDeviceBean.StateBean?=null

    override fun initView() {
        // The first pair sends isHeader false and the Two pair sends isHeader true, while isLeft
        // follows the slider's side. Only the end callback forwards a value, and onProgress does
        // nothing.
        view.findViewById<AdjustView>(R.id.adjustViewLeft).onProgressListener=object : AdjustView.OnProgressListener{
            override fun end(p: Int) {
                presenter.sendCmd(p, true, false)
            }

            override fun onProgress(p: Int) {

            }
        }
        view.findViewById<AdjustView>(R.id.adjustViewRight).onProgressListener=object : AdjustView.OnProgressListener{
            override fun end(p: Int) {
                presenter.sendCmd(p, false, false)
            }

            override fun onProgress(p: Int) {

            }
        }
        view.findViewById<AdjustView>(R.id.adjustViewLeftTwo).onProgressListener=object : AdjustView.OnProgressListener{
            override fun end(p: Int) {
                presenter.sendCmd(p, true, true)
            }

            override fun onProgress(p: Int) {

            }
        }
        view.findViewById<AdjustView>(R.id.adjustViewRightTwo).onProgressListener=object : AdjustView.OnProgressListener{
            override fun end(p: Int) {
                presenter.sendCmd(p, false, true)
            }

            override fun onProgress(p: Int) {

            }
        }
        view.findViewById<TwoSelectView>(R.id.twoSelectView).selectListener=object : TwoSelectView.SelectListener{
            override fun select(isBottom: Boolean) {
                // isBottom shows the waist pair, the sliders that send isHeader false, and hides
                // the head pair. The other choice does the reverse.
                if (isBottom){
                    view.findViewById<AdjustView>(R.id.adjustViewLeft).visibility= View.VISIBLE
                    view.findViewById<AdjustView>(R.id.adjustViewRight).visibility= View.VISIBLE
                    view.findViewById<AdjustView>(R.id.adjustViewLeftTwo).visibility= View.GONE
                    view.findViewById<AdjustView>(R.id.adjustViewRightTwo).visibility= View.GONE
                }else{
                    view.findViewById<AdjustView>(R.id.adjustViewLeft).visibility= View.GONE
                    view.findViewById<AdjustView>(R.id.adjustViewRight).visibility= View.GONE
                    view.findViewById<AdjustView>(R.id.adjustViewLeftTwo).visibility= View.VISIBLE
                    view.findViewById<AdjustView>(R.id.adjustViewRightTwo).visibility= View.VISIBLE
                }
            }

        }
    }

    override fun getLayoutId()= R.layout.fragment_lift

    override fun initData() {
        // If setState ran before the view existed, it stored the bean and returned, so this
        // applies it now. When no state has arrived yet, nothing happens.
        stateBean?.let {
            setState(it)
        }
    }

    override fun setState(s: UserDeviceBean.StateBean) {
        stateBean=s
        // s is stored before this check, so an early call is not lost. view can still be null
        // before the fragment's view is created, which is why the safe call is used.
        if (view?.findViewById<AdjustView>(R.id.adjustViewLeft)==null){
            return
        }
       // Empty strings are skipped and leave the slider as it is, but any other non-numeric text
       // makes toInt throw. setProgress clamps and redraws, as HardSoftFragment loads its sliders.
       // ms1 and ms2 go to the head pair, ms3 and ms4 to the waist pair.
       if (!TextUtils.isEmpty(s.ms1)) view.findViewById<AdjustView>(R.id.adjustViewLeftTwo).setProgress(s.ms1.toInt())
       if (!TextUtils.isEmpty(s.ms2)) view.findViewById<AdjustView>(R.id.adjustViewRightTwo).setProgress(s.ms2.toInt())
       if (!TextUtils.isEmpty(s.ms3)) view.findViewById<AdjustView>(R.id.adjustViewLeft).setProgress(s.ms3.toInt())
       if (!TextUtils.isEmpty(s.ms4)) view.findViewById<AdjustView>(R.id.adjustViewRight).setProgress(s.ms4.toInt())
    }
}
