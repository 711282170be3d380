/*
 * A row of bars that the user drags sideways to choose how many are lit, from min up to end. Both
 * bounds come from XML, and the count starts at end. onDraw colours each bar whose index is below
 * progress as selected. dispatchTouchEvent maps the horizontal drag distance to a change in the
 * count and reports the final count to onProgress when the finger lifts.
 */
package com.jx.sleeptwo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jx.sleeptwo.R;

import zzw.library.util.ViewUtil;

public class SnoreProgress extends View {

    /**
     * Number of bars drawn, and the highest value a drag can reach.
     */
    int end;
    int min;
    int left = 0;
    int top = 0;
    int right = 0;
    int bottom = 0;
    int height;
    int width;
    /**
     * Overwritten with end in the constructor.
     */
    public int progress = 1;
    int downX = 0;
    int downProgress;
    float totalWidth;
    Paint paint;
    public OnProgress onProgress;

    public SnoreProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnoreProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SnoreDialog, defStyleAttr, 0);
        end = array.getInt(R.styleable.SnoreDialog_end, 0);
        min = array.getInt(R.styleable.SnoreDialog_min, 0);
        array.recycle();
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.snore_select));
        paint.setStyle(Paint.Style.FILL);
        height = ViewUtil.Dp2px(context, 15);
        width = ViewUtil.Dp2px(context, 5);
        // Holds end bars and end-1 gaps of 5 dp each. Example: end 6 gives 11*5 = 55 dp.
        totalWidth = ViewUtil.Dp2px(context, (end * 2 - 1) * 5);
        bottom = height;
        progress = end;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixed size from the bar count, ignoring the parent's measure specs.
        setMeasuredDimension((int) totalWidth, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One bar per step, separated by gaps of the bar width
        for (int i = 0; i < end; i++) {
            left = i * width * 2;
            right = left + width;
            // Bar i is lit when progress exceeds i, so progress 3 lights bars 0, 1 and 2.
            if (progress > i) {
                paint.setColor(getContext().getResources().getColor(R.color.snore_select));
            }else{
                paint.setColor(getContext().getResources().getColor(R.color.snore_unselect));
            }
            canvas.drawRect(left,top,right,bottom,paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int curX = (int) ev.getRawX();
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The parent can't intercept, so this bar keeps every event of the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = curX;
                downProgress = progress;
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                float distance = curX + 0.0f - downX;
                double rate = distance / totalWidth;
                // Measured from where the finger went down. Example: end 6 and totalWidth 165 px, a
                // 55 px drag gives rate 1/3, and the else branch adds 6/3 = 2 bars.
                if (downProgress + end * rate > end) {
                    progress = end;
                }else if (downProgress + end * rate < min) {
                    progress = min;
                }else{
                    // Values between the bounds are rounded to the nearest whole bar.
                    progress = (int) Math.round(downProgress + end * rate);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (onProgress != null) {
                    onProgress.end(progress);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (onProgress != null) {
                    onProgress.end(progress);
                }
                break;
        }
        // Returns true for every action, so all events of the gesture reach this view.
        return true;
    }

    /**
     * Sets the count without clamping and without calling onProgress.
     */
    public void setProgress(int p){
        progress = p;
        invalidate();
    }

    public interface OnProgress{
        void end(int progress);
    }
}
