/*
 * Plain holder with one public TextView field, left null by the empty constructor until its user
 * assigns it.
 */
package com.jx.sleeptwo.bean;

import android.widget.TextView;

/**
 *    Days ViewHolder
 **/
public class DaysViewHolder {

    // 天数
    public TextView textView;

    public DaysViewHolder() {
    }

}
