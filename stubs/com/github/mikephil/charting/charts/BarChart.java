// Stand-in for MPAndroidChart (not served here): keeps what it is given; the charts draw it simply.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Bars are plain rectangles on an x range fixed at 0 to 7, whereas MPAndroidChart fits the axis to
 * the data.
 */
public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        xAxis.setAxisMaximum(7f);
    }

    @Override
    protected void drawSet(Canvas canvas, IDataSet<? extends Entry> set) {
        float half = (px(1) - px(0)) * mData.getBarWidth() / 2;
        for (Entry e : set.getValues()) {
            canvas.drawRect(px(e.getX()) - half, py(e.getY()), px(e.getX()) + half, py(0), paint);
        }
    }
}
