/*
 * An image view that clips its drawing to a rectangle with rounded corners of 19 dp. onLayout
 * stores the current size, and onDraw builds the rounded outline from it and clips the canvas
 * before the image is drawn.
 */
package com.jx.sleeptwo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import zzw.library.util.ViewUtil;

public class CustomRoundAngleImageView extends AppCompatImageView {
    float circle = 12;
    float width,height;

    /**
     * The constructors chain, so init runs once per level, up to three times; each run sets the
     * same values again.
     */
    public CustomRoundAngleImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // clipPath needs software rendering on older versions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Replaces the default of 12 with 19 dp in pixels, used as the corner radius.
        circle = ViewUtil.Dp2px(context,19);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A view too small for one corner radius is drawn unclipped.
        if (width >= circle && height > circle) {
            Path path = new Path();
            path.moveTo(circle, 0);
            path.lineTo(width - circle, 0);
            path.quadTo(width,0,width,circle);//右上角
            path.lineTo(width,height - circle);
            // Bottom-right corner; the next two curves are the bottom-left and top-left corners,
            // each with its control point on the corner itself.
            path.quadTo(width,height,width - circle,height);
            path.lineTo(circle,height);
            path.quadTo(0,height,0,height - circle);
            path.lineTo(0,circle);
            path.quadTo(0, 0, circle, 0);
            // The clip must be set before super.onDraw so the image pixels are cut to the outline.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
