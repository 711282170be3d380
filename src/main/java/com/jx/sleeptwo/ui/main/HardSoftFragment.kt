/*
 * A bed firmness control screen whose widgets change with a device version string. initData reads
 * that string from preferences, and initView uses it to choose which controls are visible for "1",
 * "2" or "3" before wiring their listeners. Slider releases reach the device through
 * presenter.sendCmd, and setState pushes reported device values back into the four AdjustViews.
 * initView branches on whatever version holds when it runs, which is the default "2" until
 * initData has assigned it. Any other string leaves the visibility as the layout inflates it.
 */
package com.jx.sleeptwo.ui.main

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.iielse.switchbutton.SwitchView
import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.HardSoftContract
import com.jx.sleeptwo.interfaces.StateListener
import com.jx.sleeptwo.view.AdjustView
import com.jx.sleeptwo.view.TwoSelectView
import zzw.library.base.BaseMvpFragment
import zzw.library.bean.UserDeviceBean
import zzw.library.util.PreferenceUtils

/**
 * 软硬床切换
 */

class HardSoftFragment : BaseMvpFragment<HardSoftPresenter>(), HardSoftContract.HardSoftView,
    StateListener {
    /**
     * 版本号
     */
    var version = "2"

    /**
     * Layout that holds every control used below: the switch, the add/reduce row, three
     * TwoSelectViews and four AdjustViews.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_hard_soft
    }

    /**
     * Runs its visibility pass once, so a later change to version is not reflected in the layout.
     */
    override fun initView() {
        // "1" shows the add/reduce row. "2" shows the single two-way selector. "3" shows the
        // switch with the left and right selectors, and the switch then swaps between the two
        // layouts.
        when (version) {
            "1" -> {
                requireView().findViewById<TextView>(R.id.tvSwitch).visibility = View.GONE
                requireView().findViewById<SwitchView>(R.id.switchView).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rlAddReduce).visibility =
                    View.VISIBLE
                requireView().findViewById<TwoSelectView>(R.id.twoSelectView).visibility =
                    View.GONE
            }
            "2" -> {
                requireView().findViewById<TextView>(R.id.tvSwitch).visibility = View.GONE
                requireView().findViewById<SwitchView>(R.id.switchView).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rlAddReduce).visibility =
                    View.GONE
                requireView().findViewById<TwoSelectView>(R.id.twoSelectView).visibility =
                    View.VISIBLE
            }
            "3" -> {
                // Version "3" starts in the switch-off layout, the same state toggleToOff
                // restores.
                requireView().findViewById<TextView>(R.id.tvSwitch).visibility = View.VISIBLE
                requireView().findViewById<SwitchView>(R.id.switchView).visibility = View.VISIBLE
                requireView().findViewById<AdjustView>(R.id.adjustViewLeft).visibility = View.GONE
                requireView().findViewById<TwoSelectView>(R.id.twoSelectView).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rlAddReduce).visibility =
                    View.GONE
                requireView().findViewById<AdjustView>(R.id.adjustViewRight).visibility = View.GONE
                requireView().findViewById<TwoSelectView>(R.id.twoSelectViewTowLeft).visibility =
                    View.VISIBLE
                requireView().findViewById<TwoSelectView>(R.id.twoSelectViewTowRight).visibility =
                    View.VISIBLE

            }
        }

        // Only end, called when a drag finishes, sends a command, so each drag produces a single
        // sendCmd rather than one per intermediate value. The first flag is true for left sliders.
        // The second flag is true only for the "Two" sliders.
        requireView().findViewById<AdjustView>(R.id.adjustViewLeft).onProgressListener =
            object : AdjustView.OnProgressListener {
                override fun end(p: Int) {
                    presenter.sendCmd(p, true, false)
                }

                override fun onProgress(p: Int) {

                }
            }
        // Right-hand counterpart of the listener above: the first flag is false and the second
        // stays false.
        requireView().findViewById<AdjustView>(R.id.adjustViewRight).onProgressListener =
            object : AdjustView.OnProgressListener {
                override fun end(p: Int) {
                    presenter.sendCmd(p, false, false)
                }

                override fun onProgress(p: Int) {

                }
            }

        // Same pattern for the "Two" sliders, with the second flag set to true.
        requireView().findViewById<AdjustView>(R.id.adjustViewLeftTwo).onProgressListener =
            object : AdjustView.OnProgressListener {
                override fun end(p: Int) {
                    presenter.sendCmd(p, true, true)
                }

                override fun onProgress(p: Int) {

                }
            }
        // Right-hand "Two" slider: the first flag is false and the second is true.
        requireView().findViewById<AdjustView>(R.id.adjustViewRightTwo).onProgressListener =
            object : AdjustView.OnProgressListener {
                override fun end(p: Int) {
                    presenter.sendCmd(p, false, true)
                }

                override fun onProgress(p: Int) {

                }
            }
        // Moves both main sliders up together by 5 each, so a left value of 40 and a right value
        // of 45 become 45 and 50. The "Two" sliders are not touched, and any range limit is left
        // to AdjustView.setProgress.
        requireView().findViewById<TextView>(R.id.tvAdd).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                requireView().findViewById<AdjustView>(R.id.adjustViewLeft)
                    .setProgress(requireView().findViewById<AdjustView>(R.id.adjustViewLeft).progress + 5)
                requireView().findViewById<AdjustView>(R.id.adjustViewRight)
                    .setProgress(requireView().findViewById<AdjustView>(R.id.adjustViewRight).progress + 5)
            }

        })
        // Mirror of tvAdd: each main slider is lowered by 5, so 45 becomes 40.
        requireView().findViewById<TextView>(R.id.tvReduce).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                requireView().findViewById<AdjustView>(R.id.adjustViewLeft)
                    .setProgress(requireView().findViewById<AdjustView>(R.id.adjustViewLeft).progress - 5)

                requireView().findViewById<AdjustView>(R.id.adjustViewRight)
                    .setProgress(requireView().findViewById<AdjustView>(R.id.adjustViewRight).progress - 5)
            }

        })
        // Switch handlers swap between two layouts: the main sliders with the add/reduce row, and
        // the left and right selectors.
        requireView().findViewById<SwitchView>(R.id.switchView)
            .setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
                override fun toggleToOn(view: SwitchView?) {
                    // Sets the switch's own opened state so that it displays the new position
                    // along with the swapped controls.
                    requireView().findViewById<SwitchView>(R.id.switchView)
                        .setOpened(true)
                    requireView().findViewById<TwoSelectView>(R.id.twoSelectViewTowLeft).visibility =
                        View.GONE
                    requireView().findViewById<TwoSelectView>(R.id.twoSelectViewTowRight).visibility =
                        View.GONE
                    requireView().findViewById<AdjustView>(R.id.adjustViewLeft).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.rlAddReduce).visibility =
                        View.VISIBLE
                    requireView().findViewById<AdjustView>(R.id.adjustViewRight).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.rlAddReduce).visibility =
                        View.VISIBLE
                    requireView().findViewById<TwoSelectView>(R.id.twoSelectView).visibility =
                        View.GONE


                }

                // Restores the layout version "3" starts with: the selectors are visible, and the
                // sliders, the row and the single selector are hidden.
                override fun toggleToOff(view: SwitchView?) {
                    requireView().findViewById<SwitchView>(R.id.switchView)
                        .setOpened(false)
                    requireView().findViewById<AdjustView>(R.id.adjustViewLeft).visibility =
                        View.GONE
                    requireView().findViewById<TwoSelectView>(R.id.twoSelectView).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rlAddReduce).visibility =
                        View.GONE
                    requireView().findViewById<AdjustView>(R.id.adjustViewRight).visibility =
                        View.GONE
                    requireView().findViewById<TwoSelectView>(R.id.twoSelectViewTowLeft).visibility =
                        View.VISIBLE
                    requireView().findViewById<TwoSelectView>(R.id.twoSelectViewTowRight).visibility =
                        View.VISIBLE
                }

            })
        // Picks which slider pair is visible. A bottom selection shows the main left and right
        // sliders, and any other selection shows the "Two" pair. Only one pair is visible at a
        // time, and each pair keeps its own progress.
        requireView().findViewById<TwoSelectView>(R.id.twoSelectView).selectListener =
            object : TwoSelectView.SelectListener {
                override fun select(isBottom: Boolean) {
                    if (isBottom) {
                        requireView().findViewById<AdjustView>(R.id.adjustViewLeft).visibility =
                            View.VISIBLE
                        requireView().findViewById<AdjustView>(R.id.adjustViewRight).visibility =
                            View.VISIBLE
                        requireView().findViewById<AdjustView>(R.id.adjustViewLeftTwo).visibility =
                            View.GONE
                        requireView().findViewById<AdjustView>(R.id.adjustViewRightTwo).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<AdjustView>(R.id.adjustViewLeft).visibility =
                            View.GONE
                        requireView().findViewById<AdjustView>(R.id.adjustViewRight).visibility =
                            View.GONE
                        requireView().findViewById<AdjustView>(R.id.adjustViewLeftTwo).visibility =
                            View.VISIBLE
                        requireView().findViewById<AdjustView>(R.id.adjustViewRightTwo).visibility =
                            View.VISIBLE
                    }
                }

            }
    }

    /**
     * Supplies the version that initView and setState branch on. Until this runs, version keeps
     * its default "2".
     */
    override fun initData() {
        version = PreferenceUtils.getString("DEVICE_VERSION")
    }

    /**
     * Copies device state into the sliders only when version is "2". Versions "1", "3" and
     * anything else leave the sliders unchanged.
     */
    override fun setState(stateBean: UserDeviceBean.StateBean) {
        // requireView throws when the fragment has no view. The null check only returns early when
        // the layout lacks adjustViewLeft.
        if (requireView().findViewById<AdjustView>(R.id.adjustViewLeft) == null) {
            return
        }

        when (version) {
            "1" -> {}
            "2" -> {
                if (version.equals("2")) {
                    // Each field is applied only when non-empty, so a missing value keeps the
                    // slider where it is. toInt turns "35" into progress 35 but throws on text
                    // that is not a whole number. pnwl and pnwr feed the main left and right
                    // sliders, and pnbl and pnbr feed the "Two" sliders.
                    if (!TextUtils.isEmpty(stateBean.pnwl))
                        requireView().findViewById<AdjustView>(R.id.adjustViewLeft)
                            .setProgress(stateBean.pnwl.toInt())
                    if (!TextUtils.isEmpty(stateBean.pnwr))
                        requireView().findViewById<AdjustView>(R.id.adjustViewRight)
                            .setProgress(stateBean.pnwr.toInt())
                    if (!TextUtils.isEmpty(stateBean.pnbl))
                        requireView().findViewById<AdjustView>(R.id.adjustViewLeftTwo)
                            .setProgress(stateBean.pnbl.toInt())
                    if (!TextUtils.isEmpty(stateBean.pnbr))
                        requireView().findViewById<AdjustView>(R.id.adjustViewRightTwo)
                            .setProgress(stateBean.pnbr.toInt())
                }
            }
            "3" -> {}
            else -> {}
        }
    }
}
