/*
 * Draws one bar per entry of the report the presenter returns, next to a pie chart of random
 * values. initView styles both charts and fills the pie straight away. initData sends the current
 * time and VariableName.deviceId to the presenter, whose reply arrives in setAWeekReportBean and
 * replaces the bar data.
 */
package com.jx.sleeptwo.ui.my

import android.graphics.Color
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.MPPointF
import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.SleepAnalysisContract
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.synthetic.main.activity_sleep_analysis.*
import zzw.library.base.BaseMvpActivity
import zzw.library.bean.AWeekReportBean
import zzw.library.constant.VariableName
import zzw.library.util.L

class SleepAnalysisActivity : BaseMvpActivity<SleepAnalysisPresenter>(), SleepAnalysisContract.SleepAnalysisView {

    override fun initView() {
        initBarChart()

        initPieChart()
    }

    override fun initData() {
        // Formatted in the default locale and time zone. VariableName.deviceId is one of the
        // fields that ReinflationActivity's item click sets, and it is turned into a string here.
        var currentTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        L.v(currentTime)
        presenter.getAWeekReport(currentTime, VariableName.deviceId.toString())
    }

    fun initPieChart() {
        // No transparent ring around the hole, and the hole is black. With percent values, drawn
        // values, centre text, description and legend all turned off, only the coloured slices are
        // shown.
        pieChart.setTransparentCircleRadius(0f)
        pieChart.setHoleColor(resources.getColor(R.color.black))//设置中间圆圈的颜色
        pieChart.setUsePercentValues(false)
        pieChart.getDescription().isEnabled = false
        pieChart.getLegend().isEnabled = false
        pieChart.setDrawCenterText(false)

        var entries = ArrayList<PieEntry>()
        // Three random slices, each in the range [2, 12) because Math.random() returns a value in
        // [0, 1). The pie shows their shares, so every time initView runs the proportions change.
        for (i in 0..2) {
            entries.add(PieEntry((Math.random() * 10 + 2).toFloat(), ""))
        }

        var dataSet = PieDataSet(entries, "Election Results")
        dataSet.setDrawIcons(false)
        dataSet.setSliceSpace(3f)//设置每个扇形之间的间隔
        dataSet.setIconsOffset(MPPointF(0f, 40f))
        dataSet.setSelectionShift(5f)

        // One colour per slice, applied in entry order: three colours for three entries.
        var colors = ArrayList<Int>()
        colors.add(Color.parseColor("#FFFFFF"))
        colors.add(Color.parseColor("#9EFF87"))
        colors.add(Color.parseColor("#FFB887"))

        dataSet.setColors(colors)

        var data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter(pieChart))
        data.setDrawValues(false) //设置数字不显示
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.WHITE)
        pieChart.setData(data)
        pieChart.invalidate() // refresh
    }

    fun initBarChart() {

        barChart.getDescription().isEnabled = false
        barChart.getLegend().isEnabled = false
        barChart.setPinchZoom(false)
        barChart.setExtraOffsets(20f, 20f, 20f, 20f)
        //X轴
        var xAxis = barChart.getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)//不绘制网格线
        // Asks for up to seven labels, although the formatter below names only five positions.
        xAxis.setLabelCount(7)
        xAxis.setTextSize(8f) // 设置字体大小
        xAxis.setTextColor(Color.parseColor("#515151"))
        val labelName = arrayOf("周一", "周二", "周三", "周四", "周五")
        xAxis.setValueFormatter(object : ValueFormatter() {

            override fun getFormattedValue(value: Float): String {
                // Maps an x value to a label by truncation, so 2.0 and 2.7 both give index 2, the
                // third name. Values of 5 and above give an empty label.
                if (value < labelName.size) {
                    return labelName[value.toInt()]
                } else {
                    return ""
                }
            }
        })
        xAxis.setYOffset(15f)
        var axisRight = barChart.axisRight
        // Both axes are fixed to the range 0–100 even though they are hidden, so bar heights are
        // scaled against that range rather than against the data.
        axisRight.axisMaximum = 100f// 设置Y轴坐标取值范围的最大值:以折线图而言，其属于线条的一个端点；以柱形图而言，其属于柱形的最高端
        axisRight.axisMinimum = 0f// 设置Y轴坐标的取值范围
        axisRight.setEnabled(false)


        var axisLeft = barChart.axisLeft
        axisLeft.axisMaximum = 100f// 设置Y轴坐标取值范围的最大值:以折线图而言，其属于线条的一个端点；以柱形图而言，其属于柱形的最高端
        axisLeft.axisMinimum = 0f// 设置Y轴坐标的取值范围
        axisLeft.setTextSize(15f) // 设置字体大小
        axisLeft.setDrawLabels(false)
        axisLeft.setEnabled(false)

    }

    override fun setAWeekReportBean(list: MutableList<AWeekReportBean>) {
        val dataSets = java.util.ArrayList<IBarDataSet>()
        var values = java.util.ArrayList<BarEntry>()
        // Adds one bar per report, with x set to the report's index and the height set to
        // left.grade. An empty list makes 0..-1 an empty range, which leaves a data set with no
        // bars. With more than five reports, the bars past index 4 get blank labels.
        for (i in 0..list.size - 1) {
            values.add(BarEntry(i.toFloat(), list[i].left.grade.toFloat()))
        }
        val dataSet = BarDataSet(values, "")
        dataSet.setColor(Color.parseColor("#515151"))
        dataSet.setHighLightColor(Color.parseColor("#FFB887"))


        dataSets.add(dataSet)


        val data = BarData(dataSets)
        // Half the one-unit spacing between consecutive x values, which leaves a gap between bars
        // equal to the bar width.
        data.setBarWidth(0.5f)
        data.setValueTextSize(8f)
        data.setValueTextColor(Color.parseColor("#FFB887"))
        data.setDrawValues(true)
        // Replaces whatever bar data was set before, and invalidate triggers the redraw.
        barChart.setData(data)
        barChart.invalidate()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sleep_analysis
    }
}
