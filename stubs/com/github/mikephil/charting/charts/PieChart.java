// Stand-in for MPAndroidChart (not served here): keeps what it is given; the charts draw it simply.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {
    private int holeColor = 0xFFFFFFFF;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleColor(int color) { holeColor = color; }
    /**
     * These three setters are ignored here; MPAndroidChart uses them for the transparent ring,
     * percent values and centre text.
     */
    public void setTransparentCircleRadius(float radius) { }
    public void setUsePercentValues(boolean enabled) { }
    public void setDrawCenterText(boolean enabled) { }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSets().get(0);
        float total = 0;
        for (PieEntry e : set.getValues()) {
            total += e.getY();
        }
        float size = Math.min(getWidth(), getHeight());
        RectF box = new RectF(0, 0, size, size);
        // Slices start at three o'clock, where MPAndroidChart's default rotation starts them at
        // twelve.
        float start = 0;
        for (int i = 0; i < set.getValues().size(); i++) {
            float sweep = set.getValues().get(i).getY() / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(box, start, sweep, true, paint);
            start += sweep;
        }
        paint.setColor(holeColor);
        canvas.drawCircle(size / 2, size / 2, size / 4, paint);
    }
}
