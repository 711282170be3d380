/*
 * A fragment that shows the fragment_curtain layout. Its initView and initData are empty, so it
 * adds no behaviour of its own.
 */
package com.jx.sleeptwo.ui.main

import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.HardSoftContract

import zzw.library.base.BaseMvpFragment

class CurtainFragment : BaseMvpFragment<HardSoftPresenter>() ,HardSoftContract.HardSoftView{
    override fun initView() {

    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_curtain
    }

}
