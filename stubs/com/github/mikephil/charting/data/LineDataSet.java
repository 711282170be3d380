// Stand-in for MPAndroidChart (not served here): keeps what it is given; the charts draw it simply.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    /**
     * Line width starts at 1 here but at 2.5 in MPAndroidChart.
     */
    private float lineWidth = 1f;
    private Mode mode = Mode.LINEAR;
    private boolean drawCircles = true, drawFilled;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float width) { lineWidth = width; }
    public Mode getMode() { return mode; }
    public void setMode(Mode m) { mode = m; }
    public void setDrawCircles(boolean draw) { drawCircles = draw; }
    public void setDrawFilled(boolean filled) { drawFilled = filled; }
}
