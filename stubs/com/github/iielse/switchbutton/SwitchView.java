// Stand-in for SwitchView (com.github.iielse:switchbutton, not served here): a switch that a tap
// asks to flip; the listener decides by calling setOpened, as with the library.
package com.github.iielse.switchbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * The switch is drawn as a flat block, orange when open and grey when closed, where the library
 * draws an animated switch, and it starts closed whatever the layout attributes set.
 */
public class SwitchView extends View {
    private boolean opened;
    private OnStateChangedListener listener;

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumWidth((int) (48 * getResources().getDisplayMetrics().density));
        setMinimumHeight((int) (28 * getResources().getDisplayMetrics().density));
        setOnClickListener(v -> {
            if (listener == null) {
                setOpened(!opened);
            } else if (opened) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
        });
        setOpened(false);
    }

    public void setOnStateChangedListener(OnStateChangedListener l) {
        listener = l;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean isOpened) {
        opened = isOpened;
        setBackgroundColor(isOpened ? Color.rgb(0xF5, 0x8A, 0x1F) : Color.rgb(0x9E, 0x9E, 0x9E));
    }
}
