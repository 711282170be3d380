/*
 * Shows one AdjustView slider and passes its final position to HeatPresenter.setHot on each end
 * callback. onProgress values are ignored, and initData loads nothing.
 */
package com.jx.sleeptwo.ui.main

import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.HeatContract
import com.jx.sleeptwo.view.AdjustView

import zzw.library.base.BaseMvpFragment

class HeatFragment : BaseMvpFragment<HeatPresenter>(), HeatContract.HeatView {

    override fun initView() {
      view.findViewById<AdjustView>(R.id.adjustView).onProgressListener=object : AdjustView.OnProgressListener{
          override fun end(p: Int) {
              presenter.setHot(p)
          }

          override fun onProgress(p: Int) {

          }
      }
    }

    override fun getLayoutId()= R.layout.fragment_heat

    override fun initData() {

    }
}
