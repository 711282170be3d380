/*
 * Hosts three adjustment pages (hard/soft, lift and heat) in the R.id.fl container and swaps
 * between them from three icon buttons. A tap calls switchFragment to hide the current page and
 * show or add the new one. It then calls select to resize and re-skin the icons and store the new
 * position in index. The device list fetched through AdjustPresenter is matched against
 * VariableName.nowMac, and its state is pushed to the first two pages.
 */
package com.jx.sleeptwo.ui.main

import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.AdjustContract
import com.jx.sleeptwo.interfaces.StateListener

import zzw.library.base.BaseMvpActivity
import zzw.library.bean.UserDeviceBean
import zzw.library.constant.VariableName
import zzw.library.util.L
import zzw.library.util.PreferenceUtils
import zzw.library.util.ViewUtil

class AdjustActivity : BaseMvpActivity<AdjustPresenter>(),AdjustContract.AdjustView {
    override fun initView() {
        // frags starts empty, so the pages and tags are registered once per instance. Only page 0
        // is committed to the container here; switchFragment adds the others on their first visit.
        if (frags.size==0){
            frags.add(HardSoftFragment())
            frags.add(LiftFragment())
            frags.add(HeatFragment())
            fragTag.add("one")
            fragTag.add("two")
            fragTag.add("three")
            val manager =supportFragmentManager
            val transaction = manager.beginTransaction()
            transaction.add(R.id.fl,frags.get(0),fragTag.get(0))
            transaction.commit()
        }

        // A tap on the icon already selected is ignored. switchFragment must run before select,
        // because it reads index as the page being left and select then overwrites index.
        findViewById<ImageView>(R.id.ivHardSoft).setOnClickListener {
            if (index!=0){
                switchFragment(index,0)
                select(index,0)
            }
        }
        findViewById<ImageView>(R.id.ivLift).setOnClickListener {
            if (index!=1){
                switchFragment(index,1)
                select(index,1)
            }
        }
        findViewById<ImageView>(R.id.ivHeat).setOnClickListener {
            if (index!=2){
                switchFragment(index,2)
                select(index,2)
            }
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // Asks for the devices of the stored userId; the answer arrives in setUserDeviceBean.
        presenter.getUserDevices(PreferenceUtils.getString("userId"))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_adjust
    }

    /**
     * Position of the visible page and the highlighted icon: 0 is hard/soft, 1 is lift, 2 is heat.
     * frags and fragTag use the same indexing.
     */
    var index=0
    var frags= mutableListOf<Fragment>()
    var fragTag = mutableListOf<String>()
    var mac = ""
    fun switchFragment(from: Int, to: Int) {
        val manager=supportFragmentManager
        val transaction = manager.beginTransaction()
        // Pages are looked up by tag in the manager, not taken from frags, so hide and show act on
        // the fragment actually attached under that tag.
        val fromFragment = manager.findFragmentByTag(fragTag.get(from))
        if (fromFragment!=null){
            transaction.hide(fromFragment)
        }
        var toFragment= manager.findFragmentByTag(fragTag.get(to))
        if (toFragment!=null){
            transaction.show(toFragment)
        }else{
            transaction.add(R.id.fl,frags.get(to),fragTag.get(to))
        }
        transaction.commit()
    }

    /**
     * Only the values 0 to 2 change an icon. Any other value skips both when blocks but still
     * becomes the new index.
     */
    fun select(from: Int,to: Int){
        when(from){
            0 ->{var iv = findViewById<ImageView>(R.id.ivHardSoft)
                changeSize(iv,false)
                findViewById<ImageView>(R.id.ivHardSoft).setImageResource(R.mipmap.hardsoft_unselect)
            }
            1 -> {var iv = findViewById<ImageView>(R.id.ivLift)
                changeSize(iv,false)
                findViewById<ImageView>(R.id.ivLift).setImageResource(R.mipmap.lift)
            }
            2 -> {var iv = findViewById<ImageView>(R.id.ivHeat)
                changeSize(iv,false)
                findViewById<ImageView>(R.id.ivHeat).setImageResource(R.mipmap.heat)
            }
        }
        when(to){
            0 ->{var iv = findViewById<ImageView>(R.id.ivHardSoft)
                changeSize(iv,true)
                findViewById<ImageView>(R.id.ivHardSoft).setImageResource(R.mipmap.hardsoft_select)
            }
            1 -> {var iv = findViewById<ImageView>(R.id.ivLift)
                changeSize(iv,true)
                findViewById<ImageView>(R.id.ivLift).setImageResource(R.mipmap.lift_select)
            }
            2 -> {var iv = findViewById<ImageView>(R.id.ivHeat)
                changeSize(iv,true)
                findViewById<ImageView>(R.id.ivHeat).setImageResource(R.mipmap.heat_select)
            }
        }
        index=to
    }

    /**
     * The selected icon becomes 92 dp wide by 94 dp tall and an unselected one 45 by 45 dp,
     * converted to pixels through ViewUtil.Dp2px.
     */
    fun changeSize(iv :ImageView,isBig : Boolean){
        if (isBig){
            val params = iv.layoutParams
            params.height = ViewUtil.Dp2px(this,94f)
            params.width= ViewUtil.Dp2px(this,92f)
            iv.layoutParams=params
        }else{
            val params = iv.layoutParams
            params.height = ViewUtil.Dp2px(this,45f)
            params.width= ViewUtil.Dp2px(this,45f)
            iv.layoutParams=params
        }
    }

    /**
     * Each bean whose mac equals VariableName.nowMac and whose state is non-null sends that state
     * to the hard/soft and lift pages via StateListener. If several beans match, the last one's
     * state stays set. The heat page gets nothing.
     */
    override fun setUserDeviceBean(userDeviceBean: MutableList<UserDeviceBean>) {
        for (bean in userDeviceBean){
            L.v(VariableName.nowMac)
            if (bean!=null&&bean.mac!=null&&bean.mac== VariableName.nowMac){
                if (bean.state!=null){
                    (frags.get(0) as StateListener).setState(bean.state)
                    (frags.get(1) as StateListener).setState(bean.state)
                }
            }
        }
    }

}
