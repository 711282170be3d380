/*
 * Shows the home screen: a banner of carousel images and a horizontal list of the user's devices,
 * each row with pressure controls. getData runs on every resume and whenever the fragment is shown
 * again. It asks MainFPresenter for the carousel and for the devices, fetching the profile first
 * when no userId is saved. The presenter answers through setCarouselListBean and
 * setUserDeviceBean, which refill the lists in place. Row buttons change a device's num and send
 * it through setPressurePSBLS, or store its mac and deviceId in VariableName before opening
 * AdjustActivity.
 */
package com.jx.sleeptwo.ui.main

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.bgabanner.BGABanner

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jx.sleeptwo.R
import com.jx.sleeptwo.adapter.MainAdapter
import com.jx.sleeptwo.contract.MainFContract
import com.jx.sleeptwo.view.CustomRoundAngleImageView

import zzw.library.base.BaseMvpFragment
import zzw.library.bean.CarouselListBean
import zzw.library.bean.UserDeviceBean
import zzw.library.constant.VariableName
import zzw.library.util.PreferenceUtils

class MainFragment : BaseMvpFragment<MainFPresenter>(), MainFContract.MainFView {

    /**
     * Cleared and rebuilt on each carousel response, so images from an earlier response never
     * remain in the banner.
     */
    var bannerViewList: MutableList<View> = ArrayList()
    /**
     * The adapter holds this same list object, so it must be cleared and refilled rather than
     * reassigned, or the adapter would keep showing the old list.
     */
    var list: MutableList<UserDeviceBean> = ArrayList()
    var adapter: MainAdapter = MainAdapter(R.layout.item_main, list)

    var listBanner: MutableList<CarouselListBean.RowsBean> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }

    override fun initView() {
        view!!.findViewById<ImageView>(R.id.ivMessage).setOnClickListener {
            val intent = Intent(activity, MessageActivity::class.java)
            startActivity(intent)
        }

        view!!.findViewById<RecyclerView>(R.id.recyc).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.recyc).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        adapter.setOnItemChildClickListener(
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
                if (view.id == R.id.ivReduce) {
                    // Decreasing stops at 25. For example, num 26 becomes 25 and is sent, while
                    // num 25 stays unchanged and no request is made, although the list is still
                    // redrawn.
                    if (list.get(i).num!! > 25) {
                        list.get(i).num = list.get(i).num!! - 1
                        presenter.setPressurePSBLS(list.get(i).num!!,list.get(i).mac)
                    }
                    adapter.notifyDataSetChanged()
                } else if (view.id == R.id.ivAdd) {
                    // Increasing has no upper bound. The row is redrawn before the new value is
                    // sent.
                    list.get(i).num = list.get(i).num!! + 1
                    adapter.notifyDataSetChanged()
                    presenter.setPressurePSBLS(list.get(i).num!!,list.get(i).mac)
                } else if(view.id == R.id.ivMoreAdjust){
                    // These writes also replace the deviceId that setUserDeviceBean set with this
                    // row's own id.
                    VariableName.nowMac = list.get(i).mac
                    VariableName.deviceId = list.get(i).deviceId
                    val intent = Intent(activity, AdjustActivity::class.java)
                    startActivity(intent)
                }
            })

        view!!.findViewById<TextView>(R.id.tvMoreDevice).setOnClickListener {
            val intent = Intent(activity, MoreDeviceActivity::class.java)
            startActivity(intent)
        }
    }

    override fun initData() {
    }

    fun getData(){
        val userId = PreferenceUtils.getString("userId")
        presenter.carousel_list()
        // With no saved userId, user_profile fetches it, saves it and then loads the devices
        // itself; otherwise the devices load directly. The carousel is requested in both cases.
        if(TextUtils.isEmpty(userId)){
            presenter.user_profile()
        }else{
            presenter.getUserDevices(userId!!)
        }
    }

    override fun onResume() {
        super.onResume()
        getData()
    }

    /**
     * Fragments switched with show and hide do not get onResume, so refreshing here keeps the data
     * current when the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            getData()
        }
    }

    override fun setCarouselListBean(carouselListBean: CarouselListBean) {
        listBanner.clear()
        listBanner.addAll(carouselListBean.rows)
        bannerViewList.clear()
        for (bean in listBanner) {
            val imageView = CustomRoundAngleImageView(activity)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            Glide.with(activity!!).load(bean.carouselPictureUrl).into(imageView)
            bannerViewList.add(imageView)
        }
        // The banner receives the rebuilt view list on every response, in the same order as the
        // rows.
        view!!.findViewById<BGABanner>(R.id.banner).setData(bannerViewList)
    }

    override fun setUserDeviceBean(userDeviceBean: MutableList<UserDeviceBean>){
        list.clear()
        list.addAll(userDeviceBean)
        // The first device becomes the current VariableName.deviceId until a row's adjust button
        // selects another.
        VariableName.deviceId = userDeviceBean.get(0).deviceId
        adapter.notifyDataSetChanged()
    }
}
