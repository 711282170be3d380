/*
 * Builds the user's "my" page. It has a four-column grid of six feature entries that each open an
 * activity, header and settings icons that open InformationActivity, and a line chart of the
 * values in lineList. The profile comes from MyPresenter.user_profile, which runs on every
 * onResume and whenever the fragment is shown again. The result returns through
 * setUserProfileBean, which fills the nickname, avatar and remark.
 */
package com.jx.sleeptwo.ui.my

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.jx.sleeptwo.R
import com.jx.sleeptwo.adapter.MyAdapter
import com.jx.sleeptwo.bean.MyBean
import com.jx.sleeptwo.contract.MyContract
import java.util.Collections
import kotlinx.android.synthetic.main.fragment_my.*
import zzw.library.base.BaseMvpFragment
import zzw.library.bean.UserProfileBean
import zzw.library.http.api.Api

class MyFragment :
    BaseMvpFragment<MyPresenter>(),
    MyContract.MyView {
    /**
     * Grid entries in display order. The click handler maps positions 0 to 5 onto this same order,
     * so reordering the entries here means reordering the when branches too.
     */
    var list: MutableList<MyBean> = arrayListOf()
    var adapter: MyAdapter = MyAdapter(R.layout.item_my, list)
    /**
     * Chart values, oldest first. The x axis labels index i as the date (size - i) days before
     * today.
     */
    var lineList = arrayListOf<Int>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_my
    }

    override fun initView() {
        list.add(MyBean(R.mipmap.test, "智能检测"))
        list.add(MyBean(R.mipmap.inflation, "智能补气"))
        list.add(MyBean(R.mipmap.awaken, "自动唤醒"))
        list.add(MyBean(R.mipmap.safe, "安全设置"))
        list.add(MyBean(R.mipmap.model, "模式设置"))
        list.add(MyBean(R.mipmap.question, "问题反馈"))
        recyc.adapter = adapter
        recyc.layoutManager = GridLayoutManager(activity, 4)
        // Each position matches the entry at the same index in list; positions outside 0 to 5 do
        // nothing.
        adapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                0 -> {
                    val intent = Intent(activity, IntelligentDetectionActivity::class.java)
                    startActivity(intent)
                }
                1 -> {
                    val intent = Intent(activity, ReinflationActivity::class.java)
                    // Both reinflation entries open the same activity. The TYPE extra tells it
                    // which one: 1 for the reinflation entry, 0 for the auto-wake entry at
                    // position 2.
                    intent.putExtra("TYPE", 1)

                    startActivity(intent)
                }
                2 -> {
                    val intent = Intent(activity, ReinflationActivity::class.java)
                    intent.putExtra("TYPE", 0)
                    startActivity(intent)
                }
                3 -> {
                    val intent = Intent(activity, SafeSettingActivity::class.java)
                    startActivity(intent)
                }
                4 -> {
                    val intent = Intent(activity, ModelActivity::class.java)
                    startActivity(intent)
                }
                5 -> {
                    val intent = Intent(activity, FeedbackActivity::class.java)
                    startActivity(intent)
                }
            }
        }
        // The avatar and the settings icon below both open InformationActivity.
        ivHeader.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(activity, InformationActivity::class.java)
                startActivity(intent)
            }

        })
        // The chart is drawn from whatever lineList holds at this moment.
        initLineChart(lineList)
        rlSleepAnalysis.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val intent = Intent(activity, SleepAnalysisActivity::class.java)
                startActivity(intent)
            }
        })
        ivSetting.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(activity, InformationActivity::class.java)
                startActivity(intent)
            }
        })
    }

    /**
     * Fills six sample values into lineList.
     */
    override fun initData() {
        lineList.add(1)
        lineList.add(2)
        lineList.add(3)
        lineList.add(4)
        lineList.add(5)

        lineList.add(1)

    }

    /**
     * 折线图
     */
    private fun initLineChart(list: List<Int>) {
        // The list must not be empty, because Collections.max further down throws on an empty
        // list. The y axis runs from 0 to max+1 and asks for max+2 labels. For example, with max 5
        // the range is 0 to 6 with 7 labels, but the labels are hidden anyway.
        lineChart.setDrawBorders(false)
        val entries = ArrayList<Entry>()
        for (i in list.indices) {
            // Each value is plotted at its index, so x runs from 0 to size-1.
            entries.add(Entry(i.toFloat(), list[i].toFloat()))
        }

        //创建设置数据LineDataSet
        val dataSet = LineDataSet(entries, "")
        //设置折线的颜色
        dataSet.setColor(Color.parseColor("#FFB887"))
        dataSet.lineWidth = 1.6f
        //关闭坐标点的小圆点
        dataSet.setDrawCircles(false)
        //设置曲线展示为圆滑曲线
        dataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        //将要显示的数据放入data里
        val data = LineData(dataSet)
        //无数据时的文本
        lineChart.setNoDataText("暂无数据")
        data.setDrawValues(false)

        //更改x轴显示的位置在下面
        val xAxis = lineChart.getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)

        //刻度的间隔为 1
        xAxis.setGranularity(1f)
        // Integer division: 6 values request 1 label, and fewer than 6 request 0.
        xAxis.setLabelCount(list.size / 6, false)
        xAxis.axisMinimum = 0f
        //从x轴最后一个值右边留空一些
        xAxis.axisMaximum = list.size.toFloat()
        xAxis.setDrawGridLines(true)
        xAxis.axisLineColor = Color.parseColor("#52FFFFFF")
        xAxis.textColor = resources.getColor(R.color.white)
        xAxis.gridColor = Color.parseColor("#52FFFFFF")
        //将真实的值与要显示到轴上面的值，对应起来
        xAxis.valueFormatter = object : ValueFormatter() {
            // The date is computed from the current time whenever labels are formatted. With 6
            // values, x=0 gives six days ago, x=5 gives yesterday, and x=6 (the axis maximum)
            // gives today.
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                //根据X轴的值，计算对应的日期
                return DateFormat.format(
                    "MM/dd",
                    System.currentTimeMillis() - (list.size - value.toInt()).toLong() * 24 * 60 * 60 * 1000
                )
                    .toString()
            }
        }


        //y轴
        //y轴，leftAxis是坐标的左y轴，rightAxis是右y轴
        val leftAxis = lineChart.getAxisLeft()
        //关闭右侧所有显示
        lineChart.getAxisRight().setEnabled(false)
        //关闭网格显示
        leftAxis.setDrawGridLines(false)
        //设置y轴最小值显示间隔
        leftAxis.setGranularity(1f)
        //设置间隔的数量
        leftAxis.setLabelCount(Collections.max(list) + 2, false)
        //这里设置y轴，从哪里开始
        leftAxis.axisMinimum = 0f
        //设置最大值
        leftAxis.axisMaximum = Collections.max(list).toFloat() + 1
        //隐藏leftAxis的标签
        leftAxis.setDrawLabels(false)
        leftAxis.axisLineColor = Color.parseColor("#52FFFFFF")
        leftAxis.textColor = resources.getColor(R.color.white)
        leftAxis.zeroLineColor = Color.parseColor("#52FFFFFF")
        leftAxis.gridColor = Color.parseColor("#52FFFFFF")
        // Truncates y values to whole numbers.
        leftAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return value.toInt().toString()
            }

        }
        //获取图表上的经常使用信息列表，关闭他，就不显示一些关于图的信息
        val legend = lineChart.getLegend()
        legend.setEnabled(false)
        //是否显示描述信息
        val des = Description()
        des.setEnabled(false)
        lineChart.setDescription(des)
        //设置数据
        lineChart.setData(data)
        //刷新图表
        lineChart.invalidate()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the profile each time the fragment resumes, so edits made in InformationActivity
        // show up on return.
        presenter.user_profile()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Showing a hidden fragment does not call onResume, so the profile is also reloaded
            // here when the fragment becomes visible.
            presenter.user_profile()
        }
    }

    /**
     * Each field is applied only when it is non-empty. A null bean or a blank field leaves the
     * text or image already on screen. The avatar is a path appended to Api.IMGURL.
     */
    override fun setUserProfileBean(userProfileBean: UserProfileBean?) {
        if (!TextUtils.isEmpty(userProfileBean?.nickName)) {
            tvNickName.text = userProfileBean?.nickName
        }
        if (!TextUtils.isEmpty(userProfileBean?.avatar)) {
            Glide.with(this).load(Api.IMGURL + userProfileBean?.avatar).into(ivHeader)
        }
        if (!TextUtils.isEmpty(userProfileBean?.remark)) {
            tvProfile.text = userProfileBean?.remark
        }
    }
}
