/*
 * A two-option toggle widget. It reads three text attributes from XML and inflates a layout
 * holding an "off" tile, an "on" tile and a name label. Tapping either tile restyles both tiles,
 * records the choice in selectBottom and then notifies selectListener if one is set.
 */
package com.jx.sleeptwo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.sleeptwo.R;

public class TwoSelectView extends RelativeLayout {

    RelativeLayout rlOff;
    RelativeLayout rlOn;

    TextView tvOff;
    TextView tvOn;
    TextView tvName;
    /**
     * Starts true, but the constructor applies no tile styling, so the tiles look as the inflated
     * layout defines them until the first tap.
     */
    public boolean selectBottom=true;
    public TwoSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public TwoSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are read and the TypedArray recycled before inflating; an attribute
        // missing from the XML yields null, which leaves that label empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TwoSelectView, defStyleAttr, 0);
        String textOff = typedArray.getString(R.styleable.TwoSelectView_tsOff);
        String textOn = typedArray.getString(R.styleable.TwoSelectView_tsOn);
        String textName = typedArray.getString(R.styleable.TwoSelectView_tsName);
        typedArray.recycle();
        // Inflating with this as root attaches the layout's children to this view, which is why
        // the findViewById calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.layout_two_select,this);

        rlOff =  findViewById(R.id.rlOff);
        rlOn = findViewById(R.id.rlOn);

        tvOff = findViewById(R.id.tvOff);
        tvOn = findViewById(R.id.tvOn);
        tvName = findViewById(R.id.tvName);
        tvOff.setText(textOff);
        tvOn.setText(textOn);
        tvName.setText(textName);
        // There is no check for a change, so tapping an already selected tile restyles it again
        // and fires the listener again.
        rlOff.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectBottom=false;
                rlOff.setBackgroundResource(R.drawable.adjust_off_select);
                tvOff.setTextColor(getResources().getColor(R.color.white));
                rlOn.setBackgroundResource(R.drawable.adjust_on_unselect);
                tvOn.setTextColor(getResources().getColor(R.color.black));
                if(selectListener!=null){
                    selectListener.select(false);
                }
            }
        });
        rlOn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectBottom=true;
                rlOff.setBackgroundResource(R.drawable.adjust_off_unselect);
                tvOff.setTextColor(getResources().getColor(R.color.black));
                rlOn.setBackgroundResource(R.drawable.adjust_on_select);
                tvOn.setTextColor(getResources().getColor(R.color.white));
                if(selectListener!=null){
                    selectListener.select(true);
                }
            }
        });
    }

    /**
     * The field is public and set directly, so a listener assigned after a tap only hears later
     * taps.
     */
    public SelectListener selectListener;

    public interface SelectListener {
        void select(boolean on);
    }
}
