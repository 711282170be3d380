/*
 * A title bar that inflates its own layout, shows the title given in XML and closes the host
 * screen when the back icon is tapped.
 */
package com.jx.sleeptwo.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.sleeptwo.R;

public class TitleLayout extends RelativeLayout {
    private TextView tvTitle;
    private ImageView ivBack;

    public TitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TitleLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleLayout,defStyleAttr,0);
        String title = array.getString(R.styleable.TitleLayout_title);
        array.recycle();
        // The layout is inflated into this view, so the views found next are its children.
        LayoutInflater.from(context).inflate(R.layout.layout_title,this);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be finished; with any other context the tap does
                // nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    /**
     * Guarded, so calls made before the text view is found are ignored.
     */
    public void setTitle(String title){
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }
}
