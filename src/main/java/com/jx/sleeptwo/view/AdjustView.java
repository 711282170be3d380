/*
 * A vertical slider that the user drags up or down to set an integer between min and max, shown as
 * a bar whose height follows the value. The constructor reads the range and start value from XML,
 * inflates the layout and pushes the start value through setProgress. setProgress clamps the
 * value, updates both labels and the bar height, and notifies the listener. dispatchTouchEvent
 * turns vertical finger motion into setProgress calls and reports the final value on release.
 */
package com.jx.sleeptwo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.sleeptwo.R;

import zzw.library.util.ViewUtil;

public class AdjustView extends RelativeLayout {

    /**
     * Bounds for the value; the XML defaults are min 0 and max 100.
     */
    public int min = 0;
    public int max = 0;
    public int progress = 0;
    /**
     * Value that maps to the full bar height of 138 dp; it is used as a divisor, so it must not be
     * zero.
     */
    public int total = 0;
    TextView tvOne,tvTwo,tvName;
    RelativeLayout rl;
    View viewBottom;
    /**
     * downY and downProgress are captured on ACTION_DOWN so each move is measured from the start
     * of the gesture, while lastX and lastY hold the previous event for the direction check.
     */
    private int lastX,lastY,downY,downProgress;
    private int totalHeight;
    public OnProgressListener onProgressListener;

    public AdjustView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public AdjustView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AdjustView,defStyleAttr,0);
        String name = array.getString(R.styleable.AdjustView_name);
        max = array.getInt(R.styleable.AdjustView_max,100);
        min = array.getInt(R.styleable.AdjustView_min,0);
        progress = array.getInt(R.styleable.AdjustView_progress,0);
        total = array.getInt(R.styleable.AdjustView_total,100);
        array.recycle();
        LayoutInflater.from(context).inflate(R.layout.layout_adjust,this);
        tvOne = findViewById(R.id.tvOne);
        tvTwo = findViewById(R.id.tvTwo);
        tvName = findViewById(R.id.tvName);
        rl = findViewById(R.id.rl);
        viewBottom = findViewById(R.id.viewBottom);
        totalHeight = ViewUtil.Dp2px(context,138);
        tvName.setText(name);
        setProgress(progress);
    }

    public void setProgress(int progress){
        this.progress = progress;
        // Until the child views are found the value is only stored, without clamping or notifying.
        if (rl == null) {
            return;
        }
        // The normal background is restored on every call, so the full one only stays while the
        // value sits at max.
        viewBottom.setBackgroundResource(R.drawable.adjust_two_bg);
        if (this.progress >= max) {
            viewBottom.setBackgroundResource(R.drawable.adjust_view_bottom);
            this.progress = max;
        }
        if (this.progress < min) {
            this.progress = min;
        }
        tvOne.setText(this.progress + "");
        tvTwo.setText(this.progress + "");
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) rl.getLayoutParams();
        // Integer bar height in pixels. Example: totalHeight 414 px, total 100 and progress 50
        // give 414*50/100 = 207.
        layoutParams.height = totalHeight * this.progress / total;
        rl.setLayoutParams(layoutParams);
        // This fires on every change, including each move step of a drag, not only on release.
        if (onProgressListener != null) {
            onProgressListener.onProgress(this.progress);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int curX = (int) ev.getRawX();
        int curY = (int) ev.getRawY();
        boolean b = false;
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                b = true;
                lastX = curX;
                lastY = curY;
                downY = curY;
                downProgress = progress;
                // Returning true from the down event keeps the gesture coming here, and the parent
                // is kept from intercepting until the direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                b = true;
                int deltaX = curX - lastX;
                int deltaY = curY - lastY;
                // Horizontal drags are left to the parent, vertical drags change the progress
                if (Math.abs(deltaX) >= Math.abs(deltaY)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    b = false;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Dragging up raises the value, measured from where the finger went down, so
                    // slow drags of a few pixels add up. Example: total 100 and 414 px height, a
                    // 41 px upward drag adds 41*100/414 = 9.
                    setProgress(downProgress + (downY - curY) * total / totalHeight);
                }
                lastX = curX;
                lastY = curY;
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel and up both report the last clamped value as the end of the gesture and
                // return false.
                if (onProgressListener != null) {
                    onProgressListener.end(progress);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (onProgressListener != null) {
                    onProgressListener.end(progress);
                }
                break;
        }
        return b;
    }

    /**
     * onProgress gets each clamped value as it changes, and end gets the value once the finger
     * lifts or the gesture is cancelled.
     */
    public interface OnProgressListener{
        void onProgress(int progress);

        void end(int progress);
    }
}
