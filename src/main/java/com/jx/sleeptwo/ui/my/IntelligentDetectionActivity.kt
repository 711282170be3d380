/*
 * Runs a timed pressure measurement screen. The user picks a gender and posture and enters height,
 * weight and age. Confirming checks Bluetooth and the fields, asks the presenter for a level, and
 * starts two timers. A ValueAnimator grows two bars and counts tvComment up to gauge_res, while
 * the handler samples DeviceBean's leftPressure once per second into lineList. After time
 * milliseconds a posted runnable hides the loading view and draws lineList as a line chart. The
 * presenter reports back through setData, which replaces gauge_res, and onDestroy cancels the
 * animator and clears all pending handler work.
 */
package com.jx.sleeptwo.ui.my

import android.animation.ValueAnimator
import android.bluetooth.BluetoothAdapter
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View

import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.IntelligentDetectionContract

import kotlinx.android.synthetic.main.activity_intelligent_detection.*

import zzw.library.base.BaseMvpActivity
import zzw.library.bean.DeviceBean
import zzw.library.util.ToastUtil
import zzw.library.util.ViewUtil

class IntelligentDetectionActivity : BaseMvpActivity<IntelligentDetectionPresenter>(),IntelligentDetectionContract.IntelligentDetectionView {

    /**
     * Restarts the count-up by cancelling a running animator first, so it starts again from 0.
     * Each tick sets both bars to the animated value in dp and shows that share of gauge_res. For
     * example, at 180 of 360 with gauge_res 65, tvComment shows (0.5 * 65).toInt() = 32.
     */
    fun anim(){
        if (animator!!.isRunning) {
            animator!!.cancel()
        }
        animator!!.duration = time
        animator!!.start()
        animator!!.addUpdateListener{
            var line = animator!!.animatedValue as Float
            setWidth(line,rlLineOne)
            setWidth(line,rlLineTwo)
            tvComment.setText(((line / 360F ) * gauge_res).toInt().toString())
        }
    }

    /**
     * Converts the dp width to pixels, then reassigns layoutParams so the view lays out again.
     * Changing params.width alone would not request a new layout.
     */
    fun setWidth(width:Float,rl:View){
        var params = rl.layoutParams
        params.width = ViewUtil.Dp2px(this,width)
        rl.layoutParams = params
    }
    /**
     * Target value for the count-up and tvValue. It stays 65 until setData replaces it.
     */
    var gauge_res:Int = 65
    private var levelName:String? = null

    /**
     * Only stores the presenter's result. tvComment picks up the new gauge_res on the next
     * animator tick, while tvValue keeps the value written at confirm.
     */
    override fun setData(level: Int, levelName: String?) {
        this.gauge_res = level
        this.levelName = levelName
    }

    override fun getLayoutId(): Int  = R.layout.activity_intelligent_detection

    /**
     * Gender passed to calculateLevel. Both the icon and its label set it, so either is a click
     * target.
     */
    var isMale = true
    private var elapsedSeconds = 0
    override fun initView(){
        // Null on a device without Bluetooth, which is the first thing the confirm handler checks.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        ivBack.setOnClickListener {
            finish()
        }
        ivMale.setOnClickListener {
            isMale = true;
            ivMale.setImageResource(R.mipmap.test_select)
            ivFemale.setImageResource(R.mipmap.test_unselect)
        }
        tvMale.setOnClickListener {
            isMale = true;
            ivMale.setImageResource(R.mipmap.test_select)
            ivFemale.setImageResource(R.mipmap.test_unselect)
        }
        ivFemale.setOnClickListener {
            isMale = false;
            ivMale.setImageResource(R.mipmap.test_unselect)
            ivFemale.setImageResource(R.mipmap.test_select)
        }
        tvFemale.setOnClickListener {
            isMale = false;
            ivMale.setImageResource(R.mipmap.test_unselect)
            ivFemale.setImageResource(R.mipmap.test_select)
        }
        // The posture choice only swaps icons. No field records it, so it never reaches the
        // presenter.
        ivLieSupine.setOnClickListener {
            ivLieSupine.setImageResource(R.mipmap.test_select)
            ivLieSide.setImageResource(R.mipmap.test_unselect)
            ivProstrate.setImageResource(R.mipmap.test_unselect)
        }
        tvLieSupine.setOnClickListener {
            ivLieSupine.setImageResource(R.mipmap.test_select)
            ivLieSide.setImageResource(R.mipmap.test_unselect)
            ivProstrate.setImageResource(R.mipmap.test_unselect)
        }
        ivLieSide.setOnClickListener {
            ivLieSupine.setImageResource(R.mipmap.test_unselect)
            ivLieSide.setImageResource(R.mipmap.test_select)
            ivProstrate.setImageResource(R.mipmap.test_unselect)
        }
        tvLieSide.setOnClickListener {
            ivLieSupine.setImageResource(R.mipmap.test_unselect)
            ivLieSide.setImageResource(R.mipmap.test_select)
            ivProstrate.setImageResource(R.mipmap.test_unselect)
        }
        ivProstrate.setOnClickListener {
            ivLieSupine.setImageResource(R.mipmap.test_unselect)
            ivLieSide.setImageResource(R.mipmap.test_unselect)
            ivProstrate.setImageResource(R.mipmap.test_select)
        }
        tvProstrate.setOnClickListener {
            ivLieSupine.setImageResource(R.mipmap.test_unselect)
            ivLieSide.setImageResource(R.mipmap.test_unselect)
            ivProstrate.setImageResource(R.mipmap.test_select)
        }
        // Checks run in the order Bluetooth, height, weight, age, and the first failure shows its
        // toast and aborts. Height must be filled in, but only weight, age and isMale go to the
        // presenter.
        tvConfirm.setOnClickListener {
            if (mBluetoothAdapter==null || !mBluetoothAdapter!!.isEnabled){
                ToastUtil.showMessage("请连接蓝牙设备")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(etHeight.text.toString())){
                ToastUtil.showMessage("请填写身高")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(etWeight.text.toString())){
                ToastUtil.showMessage("请填写体重")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(etAge.text.toString())){
                ToastUtil.showMessage("请填写年龄")
                return@setOnClickListener
            }
            presenter.calculateLevel(etWeight.text.toString(),etAge.text.toString(),isMale)
            llLoading.visibility = View.VISIBLE
            // Both labels show gauge_res at once. Whether it already holds the new level depends
            // on when the presenter calls setData.
            tvComment.setText(gauge_res.toString())
            tvValue.setText(gauge_res.toString())
            anim()
            // Each measurement starts over, dropping the ticks of an earlier one. The first sample
            // is taken at once, so each list index equals whole seconds since confirm.
            handler.removeCallbacksAndMessages(null)
            lineList.clear()
            elapsedSeconds = 0
            lineList.add(DeviceBean.getInstance().leftPressure)
            handler.sendEmptyMessageDelayed(10086,1000)
            // Posted on the same handler with the animation's duration, so the chart appears as
            // the bars finish. It draws whatever lineList holds at that moment, and onDestroy also
            // drops it if it is still pending.
            handler.postDelayed(object : Runnable{
                override fun run() {
                    llLoading.visibility = View.INVISIBLE
                    rlGuidance.visibility = View.VISIBLE
                    rlChart.visibility = View.VISIBLE
                    tvValue.visibility = View.VISIBLE
                    tvKpa.visibility = View.VISIBLE
                    initLineChart(lineList)
                }
            },time)
        }

    }
    var mBluetoothAdapter : BluetoothAdapter? = null

    override fun initData() {

    }
    /**
     * Measurement length in ms. It sets the animator duration, the chart delay, the sampling
     * cutoff and the chart's x-axis maximum (5000 gives 5).
     */
    var time = 5000L
    // Samples the pressure once per second until the measurement time is over
    private val handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only the sampling code is handled. With time 5000, ticks fire at about 1 s through 6
            // s and the 6 s tick ends the chain, so lineList ends with 7 samples, indices 0 to 6.
            if (msg.what == 10086){
               // Sampling reschedules while elapsedSeconds <= time / 1000, which is 5 for 5000 ms.
               elapsedSeconds++
                lineList.add(DeviceBean.getInstance().leftPressure)
               if (elapsedSeconds<= time/1000){
                   sendEmptyMessageDelayed(10086,1000)
               }
            }
        }
    }

    /**
     * Animates from 0 to 360, which setWidth reads as dp. It is set to null in onDestroy, and
     * anim() dereferences it without a check.
     */
    var animator: ValueAnimator? = ValueAnimator.ofFloat(0.0f, 360.0f)
     var lineList = ArrayList<Int>()
    /**
     * Clearing the handler queue drops both the pending sampling tick and the chart runnable, so
     * neither touches views once the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (animator!=null){
            if (animator!!.isRunning) {
                animator!!.cancel()
            }
            animator = null;
        }
        handler.removeCallbacksAndMessages(null)
        circleView.destroy()
    }

    /**
     * Builds one entry per sample with the list index as x, which makes x the seconds since
     * confirm. Entries are copied from the list here, so samples added later are not drawn.
     */
    fun initLineChart(list:List<Int>){
        lineChart.setDrawBorders(false);
        val entries: MutableList<Entry?> = ArrayList<Entry?>()
        var size = list.size
        for (i in 0 until size){
            entries.add(Entry(i.toFloat(),list.get(i).toFloat()))
        }

        var dataSet = LineDataSet(entries,"");
        dataSet.color = (Color.parseColor("#16D0FF"));
        dataSet.lineWidth = 1.6f
        dataSet.setDrawCircles(false);
        dataSet.mode = LineDataSet.Mode.LINEAR
        dataSet.setDrawFilled(true)

        val lineData = LineData(dataSet)

        lineChart.setNoDataText("暂无数据")
        lineData.setDrawValues(false)

        var axis = lineChart.xAxis;

            axis.position = XAxis.XAxisPosition.BOTTOM;
            axis.granularity = 1f;
            axis.setLabelCount(6, false);
            axis.axisMinimum = 0.0f
            // The x range is fixed to 0..time/1000 and its labels are blanked below, so only
            // gridlines mark the seconds.
            axis.axisMaximum = (time/1000).toFloat()
            axis.setDrawGridLines(true)
            axis.axisLineColor = (Color.parseColor("#16D0FF"))
            axis.gridColor = (Color.parseColor("#16D0FF"))
            axis.textColor = (Color.parseColor("#16D0FF"))
            axis.valueFormatter = object :ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return ""
                }
            }

        var leftAxis = lineChart.axisLeft;
        var rightAxis = lineChart.axisRight;

        rightAxis.isEnabled = false;

            leftAxis.setDrawGridLines(true);
            leftAxis.granularity = 1.0f;
            leftAxis.setLabelCount(5, false);
            // The y range is fixed at 0 to 100 with integer labels. Readings above 100 fall
            // outside it rather than rescaling the axis.
            leftAxis.axisMinimum = 0.0f;
            leftAxis.axisMaximum = 100.0f;
            leftAxis.textColor = (Color.parseColor("#16D0FF"))
            leftAxis.gridColor = (Color.parseColor("#16D0FF"))
            leftAxis.axisLineColor = (Color.parseColor("#16D0FF"))
            leftAxis.valueFormatter = object : ValueFormatter(){
                override fun getFormattedValue(value: Float): String {
                    return value.toInt().toString()
                }
            }

        var legend = lineChart.legend;
        legend.isEnabled = false;

        // A disabled description plus the disabled legend leaves only the line and the axes.
        val description = Description()
        description.isEnabled=false;

        lineChart.setDescription(description)

        lineChart.data = lineData

        // Redraws with the new data. Without this call the chart keeps its previous drawing.
        lineChart.invalidate()
    }

}
