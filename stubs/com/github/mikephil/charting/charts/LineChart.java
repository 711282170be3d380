// Stand-in for MPAndroidChart (not served here): keeps what it is given; the charts draw it simply.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Consecutive points are joined with straight lines whatever the set's mode, line width,
     * circles or fill, all of which MPAndroidChart honours.
     */
    @Override
    protected void drawSet(Canvas canvas, IDataSet<? extends Entry> set) {
        List<? extends Entry> v = set.getValues();
        for (int i = 1; i < v.size(); i++) {
            canvas.drawLine(px(v.get(i - 1).getX()), py(v.get(i - 1).getY()), px(v.get(i).getX()), py(v.get(i).getY()), paint);
        }
    }
}
