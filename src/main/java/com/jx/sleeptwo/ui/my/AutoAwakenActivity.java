/*
 * Edits a timed device schedule with hour and minute wheels and a seven-day selection held as a
 * bit mask. In mode 0 it also offers a level and a left/right side choice. initData reads the mode
 * from the "TYPE" intent extra and builds the wheel lists and day views. initView then binds them
 * and preloads values from the cached VariableName.userDeviceBean state. Mode 0 loads the wake-up
 * values for the chosen side and saves through presenter.setWakeupTime; any other mode loads the
 * getPath, getPatm and getPatw values and saves through presenter.setAutoPTime with the stored
 * device id and MAC.
 */
package com.jx.sleeptwo.ui.my;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jx.sleeptwo.R;
import com.jx.sleeptwo.bean.DaysViewHolder;
import com.jx.sleeptwo.contract.AutoAwakenContract;
import com.jx.sleeptwo.view.SnoreProgress;
import com.wx.wheelview.adapter.BaseWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Locale;

import zzw.library.base.BaseMvpActivity;
import zzw.library.bean.UserDeviceBean;
import zzw.library.constant.VariableName;

public class AutoAwakenActivity
        extends BaseMvpActivity<AutoAwakenPresenter>
        implements AutoAwakenContract.AutoAwakenView
{

    /**
     * Holds two-digit strings "00" to "23" and "00" to "59"; each list index equals its numeric
     * value, so a stored hour or minute can be used directly as a wheel position.
     */
    private ArrayList<String> hourList;
    private ArrayList<String> minuteList;
    /**
     * Holds the last values reported by the wheels' selection listeners; these strings are what
     * confirm sends.
     */
    private String hour, minute;
    /**
     * Mode taken from the "TYPE" extra: 0 shows the level and side controls, and any other value
     * hides them.
     */
    private int type;
    WheelView wv_minute;
    WheelView wv_hour;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvLevel;
    private ImageView ivSwitch;
    SnoreProgress snoreProgress;
    private ImageView ivLeft;
    private ImageView ivRight;
    private TextView tvLeft;
    private TextView tvRight;
    private LinearLayout llLevel;
    private LinearLayout llLeftRight;
    private View VLine;

    /**
     * Day mask in which a set bit i means the day view at weekList index i is selected; the
     * default 1 selects only the first day.
     */
    private int weeksByte=1;
    /**
     * Holds the seven day views in layout order, tvOne to tvSeven, added in initData; each index
     * matches a bit position in weeksByte.
     */
    private ArrayList<TextView> weekList=new ArrayList<>();


    @Override
    protected void initView() {
        VLine = findViewById(R.id.VLine);
        llLeftRight = findViewById(R.id.llLeftRight);
        wv_hour = findViewById(R.id.wv_hour);
        wv_minute = findViewById(R.id.wv_minute);
        llLevel = findViewById(R.id.llLevel);
        snoreProgress = findViewById(R.id.snoreProgress);
        ivLeft = findViewById(R.id.ivLeft);
        ivRight = findViewById(R.id.ivRight);
        tvLeft = findViewById(R.id.tvLeft);
        tvRight = findViewById(R.id.tvRight);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvLevel = findViewById(R.id.tvLevel);
        ivSwitch = findViewById(R.id.ivSwitch);
        // Both wheels share one style: a transparent background, the selected entry drawn in black
        // and enlarged 1.5 times, and the other entries in blackTwo.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = Color.TRANSPARENT;
        style.selectedTextColor = ContextCompat.getColor(this, R.color.black);
        style.textColor = ContextCompat.getColor(this, R.color.blackTwo);
        style.textSize = 11;
        style.selectedTextZoom = 1.5f;
        wv_hour.setWheelSize(5);
        wv_minute.setWheelSize(5);
        wv_hour.setStyle(style);
        wv_minute.setStyle(style);
        wv_hour.setWheelData(hourList);
        // Uses the view-holder pattern: a row is inflated and tagged with a new holder only when
        // no recycled view is passed in, and a recycled row reuses its tagged holder so only the
        // text changes.
        wv_hour.setWheelAdapter(new BaseWheelAdapter<String>() {
            @Override
            protected View bindView(int position, View view, ViewGroup parent) {
                DaysViewHolder holder = null;
                View convertView = view;
                if (convertView == null) {
                    holder = new DaysViewHolder();
                    convertView = LayoutInflater.from(AutoAwakenActivity.this).inflate(R.layout.layout_item_infaltion_time, null);
                    holder.textView = convertView.findViewById(R.id.tv_title);
                    convertView.setTag(holder);
                } else {
                    holder = (DaysViewHolder) convertView.getTag();
                }
                holder.textView.setText(hourList.get(position));
                return convertView;
            }
        });
        // Stores the chosen hour string, for example "07" for position 7.
        wv_hour.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String data) {
                hour = data;
            }
        });
        wv_minute.setWheelData(minuteList);
        wv_minute.setWheelAdapter(new BaseWheelAdapter<String>() {
            @Override
            protected View bindView(int position, View view, ViewGroup parent) {
                DaysViewHolder holder = null;
                View convertView = view;
                if (convertView == null) {
                    holder = new DaysViewHolder();
                    convertView = LayoutInflater.from(AutoAwakenActivity.this).inflate(R.layout.layout_item_infaltion_time, null);
                    holder.textView = convertView.findViewById(R.id.tv_title);
                    convertView.setTag(holder);
                } else {
                    holder = (DaysViewHolder) convertView.getTag();
                }
                holder.textView.setText(minuteList.get(position));
                return convertView;
            }
        });
        wv_minute.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String data) {
                minute = data;

            }
        });
        // Uses INVISIBLE rather than GONE, so the hidden level, side and divider views still take
        // up their layout space.
        if (type==1){
            llLevel.setVisibility(View.INVISIBLE);
            llLeftRight.setVisibility(View.INVISIBLE);
            VLine.setVisibility(View.INVISIBLE);
        }

        // Each day view toggles its own bit. For example, with weeksByte 5 (binary 101), tapping
        // index 2 finds bit 2 set and clears it, giving 1; tapping index 1 next sets bit 1, giving
        // 3.
        for (int i=0;i<7;i++) {
            // Copies the loop index into a final local so the anonymous listener can capture it.
            final int finalI = i;
            weekList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //该位为1表示已选中
                    if ((weeksByte>>finalI &1)==1){
                        //取消选择
                        weeksByte=(weeksByte & ~(0x01<<finalI));
                        weekList.get(finalI).setBackgroundResource(R.color.transpart);
                    }else {
                        weeksByte=weeksByte | (0x01<<finalI);
                        weekList.get(finalI).setBackgroundResource(R.mipmap.auto_awaken_date);
                    }
                }
            });
        }
        // Flips the check flag and swaps the open/close icon to match.
        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check){
                    check=false;
                    ivSwitch.setImageResource(R.mipmap.auto_awaken_close);
                }else {
                    check=true;
                    ivSwitch.setImageResource(R.mipmap.auto_awaken_open);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sends the day mask as a decimal string, so days one and three give "5"; mode 0 also
        // sends the level text from tvLevel and the current side.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type==0){
                    presenter.setWakeupTime(hour,minute,tvLevel.getText().toString(),weeksByte+"",isLeft);
                }else{
                    presenter.setAutoPTime(hour,minute,weeksByte+"",VariableName.deviceId+"",VariableName.nowMac);
                }
            }
        });

        // When the progress control reports its final level, the level is written to tvLevel,
        // which is the value confirm sends later.
        snoreProgress.onProgress=new SnoreProgress.OnProgress() {
            @Override
            public void end(int level) {
                tvLevel.setText(level+"");
            }
        };
        // Both the icon and the label on each side call selectLeft, so tapping either one switches
        // sides.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLeft(true);
            }
        });
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLeft(true);
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLeft(false);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLeft(false);
            }
        });
        // Mode 0 preloads the left side, since isLeft starts true. If there is no cached device
        // bean or state, preloading stops and the controls keep their defaults.
        if (type==0){
            initSide(isLeft);
        }else {
            //初始化
            UserDeviceBean userDeviceBean = VariableName.userDeviceBean;
            if (userDeviceBean==null)return;
            if (userDeviceBean.getState() == null)return;

            // Uses the stored hour and minute as wheel indexes, so "7" selects "07"; parseInt
            // throws NumberFormatException if a stored value is not a decimal integer.
            wv_hour.setSelection(Integer.parseInt(userDeviceBean.getState().getPath()));
            wv_minute.setSelection(Integer.parseInt(userDeviceBean.getState().getPatm()));
            // Replaces the mask with the stored value, then repaints the day views to match it.
            weeksByte=Integer.parseInt(userDeviceBean.getState().getPatw());
            initWeek();
        }
    }

    /**
     * Side whose values are shown and sent; true means left.
     */
    private boolean isLeft=true;
    private void initSide(boolean left) {
        // Sets the side before the null checks, so isLeft changes even when there is no cached
        // state to load.
        isLeft=left;
        UserDeviceBean userDeviceBean = VariableName.userDeviceBean;
        if (userDeviceBean==null)return;
        if (userDeviceBean.getState() == null)return;
        // The left side reads getWuhl, getWuml, getWuwl and getWushl, and the right side reads the
        // matching r-ending getters. The level goes to both tvLevel and the progress control.
        if (isLeft){
            //设置闹钟时间
            wv_hour.setSelection(Integer.parseInt(userDeviceBean.getState().getWuhl()));
            wv_minute.setSelection(Integer.parseInt(userDeviceBean.getState().getWuml()));
            weeksByte=Integer.parseInt(userDeviceBean.getState().getWuwl());
            initWeek();
            tvLevel.setText(userDeviceBean.getState().getWushl());
            snoreProgress.setProgress(Integer.parseInt(userDeviceBean.getState().getWushl()));
        }else {
            //设置闹钟时间
            wv_hour.setSelection(Integer.parseInt(userDeviceBean.getState().getWuhr()));
            wv_minute.setSelection(Integer.parseInt(userDeviceBean.getState().getWumr()));
            weeksByte=Integer.parseInt(userDeviceBean.getState().getWuwr());
            initWeek();
            tvLevel.setText(userDeviceBean.getState().getWushr());
            snoreProgress.setProgress(Integer.parseInt(userDeviceBean.getState().getWushr()));
        }
    }
    private void selectLeft(boolean left) {
        // Highlights the chosen side's icon, then reloads that side's stored values, which
        // replaces any unsaved edits to the wheels, days or level.
        isLeft=left;
        if (left){
            ivLeft.setImageResource(R.mipmap.feedback_select);
            ivRight.setImageResource(R.mipmap.feedback_unselect);
        }else {
            ivLeft.setImageResource(R.mipmap.feedback_unselect);
            ivRight.setImageResource(R.mipmap.feedback_select);
        }
        initSide(isLeft);
    }
    @Override
    protected void initData() {
        // Defaults to 0, the per-side mode, when the extra is absent.
        type = getIntent().getIntExtra("TYPE", 0);
        hourList = new ArrayList<String>();
        minuteList = new ArrayList<String>();
        // Pads each number to two digits with %02d, so 5 becomes "05".
        for (int i = 0; i < 24; i++) {
            hourList.add(String.format(Locale.getDefault(), "%02d", i));
        }
        for (int i = 0; i < 60; i++) {
            minuteList.add(String.format(Locale.getDefault(), "%02d", i));
        }
        // Order matters here, because list index i corresponds to bit i of weeksByte.
        weekList.add(findViewById(R.id.tvOne));
        weekList.add(findViewById(R.id.tvTwo));
        weekList.add(findViewById(R.id.tvThree));
        weekList.add(findViewById(R.id.tvFour));
        weekList.add(findViewById(R.id.tvFive));
        weekList.add(findViewById(R.id.tvSix));
        weekList.add(findViewById(R.id.tvSeven));
    }
    //看几位上有没有值 有则推断周几是选中了
    private void initWeek(){
        // Bit i sets the background of day view i: a set bit shows the selected image, and a clear
        // bit shows transparent. For example, 65 (binary 1000001) marks the first and seventh
        // days.
        for (int i=0;i<7;i++){
            if ((weeksByte>>i&1)==1){
                //对应周几是打勾的
                weekList.get(i).setBackgroundResource(R.mipmap.auto_awaken_date);
            }else {
                weekList.get(i).setBackgroundResource(R.color.transpart);
            }
        }
    }
    /**
     * Switch state toggled by ivSwitch; starts true.
     */
    private boolean check=true;
    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_awaken;
    }


}
