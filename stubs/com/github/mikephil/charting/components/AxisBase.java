// Stand-in for MPAndroidChart (not served here): keeps what it is given; the charts draw it simply.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    /**
     * The range stays at 0 to 100 until it is set, where MPAndroidChart fits it to the data.
     */
    public float mAxisMinimum, mAxisMaximum = 100f;
    public int mLabelCount = 6;
    protected float granularity = 1f;
    protected boolean drawGridLines = true, drawLabels = true;
    protected int gridColor = 0xFFCCCCCC, axisLineColor = 0xFF999999, zeroLineColor = 0xFF999999;
    protected ValueFormatter valueFormatter = new ValueFormatter();

    public float getAxisMinimum() { return mAxisMinimum; }
    public void setAxisMinimum(float min) { mAxisMinimum = min; }
    public float getAxisMaximum() { return mAxisMaximum; }
    public void setAxisMaximum(float max) { mAxisMaximum = max; }
    public float getGranularity() { return granularity; }
    public void setGranularity(float g) { granularity = g; }
    /**
     * The count is kept as given and force is ignored, while MPAndroidChart clamps the count to
     * between 2 and 25.
     */
    public void setLabelCount(int count) { mLabelCount = count; }
    public void setLabelCount(int count, boolean force) { mLabelCount = count; }
    public void setDrawGridLines(boolean draw) { drawGridLines = draw; }
    public void setDrawLabels(boolean draw) { drawLabels = draw; }
    public int getGridColor() { return gridColor; }
    public void setGridColor(int color) { gridColor = color; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public int getZeroLineColor() { return zeroLineColor; }
    public void setZeroLineColor(int color) { zeroLineColor = color; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }

    /** The label drawn for value, through the formatter. */
    public String label(float value) { return drawLabels ? valueFormatter.getAxisLabel(value, this) : ""; }
}
