// Stand-in for MPAndroidChart (not served here): keeps what it is given; the charts draw it simply.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Value text settings are stored but no values are drawn, unlike MPAndroidChart, which writes them
 * on the chart.
 */
public class ChartData<T extends IDataSet<? extends Entry>> {
    protected final List<T> mDataSets;
    protected boolean drawValues = true;
    protected float valueTextSize = 10f;
    protected int valueTextColor = 0xFF000000;
    protected ValueFormatter valueFormatter = new ValueFormatter();

    public ChartData(List<T> sets) {
        mDataSets = sets;
    }

    @SafeVarargs
    public ChartData(T... sets) {
        mDataSets = new ArrayList<>(java.util.Arrays.asList(sets));
    }

    public List<T> getDataSets() { return mDataSets; }
    public void setDrawValues(boolean draw) { drawValues = draw; }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }
}
