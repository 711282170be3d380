// Stand-in for MPAndroidChart (not served here): keeps what it is given; the charts draw it simply.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class DataSet<T extends Entry> implements IDataSet<T> {
    protected final List<T> mValues;
    protected final String label;
    protected List<Integer> colors = new ArrayList<>();
    protected int highLightColor;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<>() : values;
        this.label = label;
        colors.add(0xFF8CEAFF);
    }

    @Override
    public List<T> getValues() { return mValues; }

    @Override
    public int getColor(int index) { return colors.get(index % colors.size()); }

    public int getColor() { return colors.get(0); }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(List<Integer> list) { colors = list; }
    public void setHighLightColor(int color) { highLightColor = color; }
    /**
     * Icons are never drawn here, so these two calls have no effect.
     */
    public void setDrawIcons(boolean draw) { }
    public void setIconsOffset(MPPointF offset) { }
}
