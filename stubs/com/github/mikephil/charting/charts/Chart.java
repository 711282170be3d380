// Stand-in for MPAndroidChart (not served here): keeps what it is given; the charts draw it simply.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

/**
 * Neither the description nor the legend is drawn here, though MPAndroidChart draws both.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected Description description = new Description();
    protected final Legend legend = new Legend();
    protected String noDataText = "No chart data available.";
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() { return mData; }
    public void setData(T data) { mData = data; }
    public Description getDescription() { return description; }
    public void setDescription(Description d) { description = d; }
    public Legend getLegend() { return legend; }
    public String getNoDataText() { return noDataText; }
    public void setNoDataText(String text) { noDataText = text; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSets().isEmpty()) {
            paint.setTextSize(36f);
            paint.setColor(0xFF888888);
            canvas.drawText(noDataText, 10, getHeight() / 2f, paint);
        } else {
            drawData(canvas);
        }
    }

    protected abstract void drawData(Canvas canvas);
}
