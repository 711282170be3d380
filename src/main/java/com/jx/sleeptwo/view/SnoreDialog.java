/*
 * A frameless dialog for one side's anti-snore settings: height, level and duration. Three
 * SnoreProgress bars write their values into text views when released, and the left and right
 * icons or labels choose the side. Confirm reports the choice to onResult and sends the text
 * values to the server for the chosen side. It then builds a hex packet holding both sides, taking
 * the other side from DeviceBean, encrypts it and writes it to the connected Bluetooth device
 * before closing. Cancel only reports false and closes.
 */
package com.jx.sleeptwo.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jx.sleeptwo.R;
import com.jx.sleeptwo.util.BaseObserver;

import zzw.library.App;
import zzw.library.bean.DeviceBean;
import zzw.library.constant.VariableName;
import zzw.library.http.api.RowsWrapper;
import zzw.library.util.BleUtils;
import zzw.library.util.L;
import zzw.library.util.RxUtil;
import zzw.library.util.ToastUtil;

public class SnoreDialog extends DialogFragment {

    SnoreProgress snoreHeight, snoreProgress, snoreTime;
    TextView tvLeft,tvRight,tvHeight,tvLevel,tvTime,tvCancel,tvConfirm;
    private ImageView ivLeft,ivRight;
    /**
     * Side chosen for saving; true means left until the user picks the right.
     */
    private boolean isLeft = true;
    /**
     * Told true or false before the dialog closes; it may be null.
     */
    public OnResult onResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background, so only the inflated layout shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        LayoutInflater minflater = LayoutInflater.from(getActivity());
        View v = minflater.inflate(R.layout.dialog_snore, null);
        tvLeft = v.findViewById(R.id.tvLeft);
        tvRight = v.findViewById(R.id.tvRight);
        ivLeft = v.findViewById(R.id.ivLeft);
        ivRight = v.findViewById(R.id.ivRight);
        tvCancel = v.findViewById(R.id.tvCancel);
        tvConfirm = v.findViewById(R.id.tvConfirm);
        tvLevel = v.findViewById(R.id.tvLevel);
        tvHeight = v.findViewById(R.id.tvHeight);
        tvTime = v.findViewById(R.id.tvTime);
        snoreHeight = v.findViewById(R.id.snoreHeight);
        snoreProgress = v.findViewById(R.id.snoreProgress);
        snoreTime = v.findViewById(R.id.snoreTime);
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
        snoreHeight.onProgress = new SnoreProgress.OnProgress() {
            @Override
            public void end(int height) {
                tvHeight.setText(""+height);
            }
        };
        snoreProgress.onProgress = new SnoreProgress.OnProgress() {
            @Override
            public void end(int level) {
                tvLevel.setText(""+level);
            }
        };
        // Each duration step stands for 30, so the label holds steps times 30; 4 steps show 120.
        snoreTime.onProgress = new SnoreProgress.OnProgress() {
            @Override
            public void end(int steps) {
                tvTime.setText(""+(steps*30));
            }
        };
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onResult != null) {
                    onResult.confirm(false);
                }
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before any request or write, so it sees the choice even when
                // the later steps return early.
                if (onResult != null) {
                    onResult.confirm(true);
                }
                if (isLeft) {
                    // Sends the three label texts as they are, in decimal, with the current device
                    // MAC. The toast only shows when check accepts the response, and errors are
                    // dropped.
                    App.app().getBpService().setStopSnoringLeft(tvHeight.getText().toString(),tvLevel.getText().toString(),tvTime.getText().toString(), VariableName.nowMac).compose(RxUtil.io2main()).subscribe(new BaseObserver<RowsWrapper<String>>(){
                        @Override
                        public void onNext(RowsWrapper<String> stringRowsWrapper) {
                            if (!check(stringRowsWrapper)) {
                                return;
                            }
                            ToastUtil.showMessage("修改成功");
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
                }else{
                    // The same request for the right side.
                    App.app().getBpService().setStopSnoringRight(tvHeight.getText().toString(),tvLevel.getText().toString(),tvTime.getText().toString(), VariableName.nowMac).compose(RxUtil.io2main()).subscribe(new BaseObserver<RowsWrapper<String>>(){
                        @Override
                        public void onNext(RowsWrapper<String> stringRowsWrapper) {
                            if (!check(stringRowsWrapper)) {
                                return;
                            }
                            ToastUtil.showMessage("修改成功");
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
                }
                // parseInt needs the label to hold a decimal integer. The level is turned into two
                // hex digits, so 10 becomes "0a".
                String level = Integer.toHexString(Integer.parseInt(tvLevel.getText().toString()));
                if (level.length() == 1) {
                    level = "0" + level;
                }
                // The duration is padded to four hex digits when its hex form has two or three.
                // Example: 90 is "5a" and becomes "005a", and 300 is "12c" and becomes "012c".
                String time = Integer.toHexString(Integer.parseInt(tvTime.getText().toString()));
                if (time.length() == 3) {
                    time = "0" + time;
                }else if (time.length() == 2) {
                    time = "00" + time;
                }
                // Packet carries both sides; the other side keeps its stored values
                String hexStr;
                if (isLeft) {
                    // The new left fields come first: a "0" plus the height text, then level and
                    // time. The right side's stored height and level are padded to two hex digits,
                    // and its time string is used as stored.
                    hexStr = "0b0a1e0" + tvHeight.getText().toString() + level + time + BleUtils.padToTwo(Integer.toHexString(DeviceBean.getInstance().rightSnoreHeight)) + BleUtils.padToTwo(Integer.toHexString(DeviceBean.getInstance().rightSnoreLevel)) + DeviceBean.getInstance().rightSnoreTimeStr;
                }else{
                    // The stored left values come first and the new right values last.
                    hexStr = "0b0a1e" + BleUtils.padToTwo(Integer.toHexString(DeviceBean.getInstance().leftSnoreHeight)) + BleUtils.padToTwo(Integer.toHexString(DeviceBean.getInstance().leftSnoreLevel)) + DeviceBean.getInstance().leftSnoreTimeStr + "0" + tvHeight.getText().toString() + level + time;
                }
                L.v(hexStr);
                // Without a connected device the server request has still been sent, but nothing
                // is written.
                if (DeviceBean.getInstance().bleDevice == null) {
                    dismiss();
                    return;
                }
                byte[] bytes = new byte[6];
                // If encryption throws, the six-byte array allocated above is what gets written.
                try {
                    bytes = BleUtils.encry(hexStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent in two writes: all bytes but the last, then the last byte
                BleUtils.writeInTwo(DeviceBean.getInstance().bleDevice, bytes, bytes.length - 1);
                dismiss();
            }
        });
        return v;
    }

    /**
     * Only the side flag and the two icons change; the labels keep their values across a switch.
     */
    private void selectLeft(boolean left) {
        isLeft = left;
        if (left) {
            ivLeft.setImageResource(R.mipmap.feedback_select);
            ivRight.setImageResource(R.mipmap.feedback_unselect);
        }else{
            ivLeft.setImageResource(R.mipmap.feedback_unselect);
            ivRight.setImageResource(R.mipmap.feedback_select);
        }
    }

    /**
     * confirm is true for the confirm button and false for cancel.
     */
    public interface OnResult{
        void confirm(boolean confirm);
    }
}
