// Stand-in for MPAndroidChart (not served here): keeps what it is given; the charts draw it simply.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Values are mapped onto the view with the axes' set ranges, and the left axis serves every set;
 * only the first set's x values get labels, and the grid lines, borders and zoom that
 * MPAndroidChart offers are absent.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setDrawBorders(boolean draw) { }
    public void setPinchZoom(boolean enabled) { }
    public void setExtraOffsets(float left, float top, float right, float bottom) { }

    protected float px(float x) {
        float span = Math.max(xAxis.getAxisMaximum() - xAxis.getAxisMinimum(), 1f);
        return (x - xAxis.getAxisMinimum()) / span * getWidth();
    }

    protected float py(float y) {
        float span = Math.max(axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum(), 1f);
        return getHeight() - (y - axisLeft.getAxisMinimum()) / span * getHeight();
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (Object o : mData.getDataSets()) {
            IDataSet<? extends Entry> set = (IDataSet<? extends Entry>) o;
            paint.setColor(set.getColor(0));
            drawSet(canvas, set);
        }
        paint.setColor(xAxis.getTextColor());
        for (Entry e : ((IDataSet<? extends Entry>) mData.getDataSets().get(0)).getValues()) {
            canvas.drawText(xAxis.label(e.getX()), px(e.getX()), getHeight() - 2, paint);
        }
    }

    protected abstract void drawSet(Canvas canvas, IDataSet<? extends Entry> set);
}
