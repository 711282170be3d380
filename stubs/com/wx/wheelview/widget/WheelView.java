// Stand-in for WheelView (com.wx.wheelview, not served here): a list of wheelSize rows whose
// tapped or set row is the selected one, reported to the listener.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {
    private List<T> data;
    private BaseWheelAdapter<T> adapter;
    private WheelViewStyle style = new WheelViewStyle();
    private OnWheelItemSelectedListener<T> listener;
    private int selection;

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    public static class WheelViewStyle {
        public int backgroundColor;
        public int selectedTextColor;
        public int textColor;
        public int textSize;
        public float selectedTextZoom = 1f;
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener((parent, view, position, id) -> setSelection(position));
    }

    public void setWheelSize(int size) {
        setMinimumHeight((int) (size * 30 * getResources().getDisplayMetrics().density));
    }

    /**
     * Only backgroundColor takes effect in this stub. The text colours, text size and
     * selectedTextZoom are kept in the style but nothing draws with them, unlike the library's
     * WheelView, which renders its rows with these values.
     */
    public void setStyle(WheelViewStyle s) {
        style = s;
        setBackgroundColor(s.backgroundColor);
    }

    public void setWheelData(List<T> list) {
        data = list;
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    public void setWheelAdapter(BaseWheelAdapter<T> a) {
        adapter = a;
        if (data != null) {
            a.setData(data);
        }
        setAdapter(a);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> l) {
        listener = l;
        if (data != null && selection < data.size()) {
            l.onItemSelected(selection, data.get(selection));
        }
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        selection = position;
        if (listener != null && data != null && position < data.size()) {
            listener.onItemSelected(position, data.get(position));
        }
    }

    public int getCurrentPosition() {
        return selection;
    }
}
