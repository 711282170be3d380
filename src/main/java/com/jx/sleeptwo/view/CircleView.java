/*
 * A ring that loops forever. A ValueAnimator started in the constructor steps a value from 0 to
 * 1800 every five seconds, the update listener turns it into a start angle and a sweep and
 * invalidates, and onDraw strokes that arc. destroy cancels the animator and drops it, and nothing
 * restarts it afterwards.
 */
package com.jx.sleeptwo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import zzw.library.util.ViewUtil;

public class CircleView extends View {

    private Paint paint = new Paint();
    int startAngle = 0;
    int sweepAngle = 360;
    ValueAnimator valueAnimator;

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3);
        paint.setColor(Color.parseColor("#18C2E5"));
        valueAnimator = ValueAnimator.ofInt(0, 1800);
        valueAnimator.setDuration(5000).setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // The start turns five full circles per cycle while the sweep shrinks from 360 to
                // 0. Example: value 900 gives start 180 and sweep 360 - 180 = 180.
                startAngle = value % 360;
                sweepAngle = 360 - value / 5;
                invalidate();
            }
        });
        valueAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc box is a fixed 140 dp square at the top left, whatever the view's measured size.
        RectF rectF = new RectF(0, 0, ViewUtil.Dp2px(getContext(), 140), ViewUtil.Dp2px(getContext(), 140));
        canvas.drawArc(rectF, this.startAngle, this.sweepAngle, false, paint);
    }

    public void destroy() {
        if (valueAnimator != null) {
            if (valueAnimator.isRunning()) {
                valueAnimator.cancel();
            }
            valueAnimator = null;
        }
    }
}
