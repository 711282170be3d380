// Stand-in for the ZXing scanner view (com.mylhyl.zxing.scanner, not served here). There is no
// camera here: frames are handed to onFrame (the camera's stand-in), decoded with ZXing core, and
// a found code goes to the listener while the view is resumed.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mylhyl.zxing.scanner.decode.QRDecode;

public class ScannerView extends FrameLayout {
    private OnScannerCompletionListener listener;
    private boolean resumed;
    private boolean lightOn;

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener l) {
        listener = l;
    }

    public void setDrawText(String text, boolean bold) {
    }

    public void setScanMode(String mode) {
    }

    public void isScanFullScreen(boolean fullScreen) {
    }

    public void isHideLaserFrame(boolean hide) {
    }

    public void setLaserLineResId(int resId) {
        setBackgroundResource(resId);
    }

    public void toggleLight(boolean on) {
        lightOn = on;
    }

    public boolean isLightOn() {
        return lightOn;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    /** A camera frame. */
    public void onFrame(Bitmap frame) {
        if (resumed && listener != null) {
            QRDecode.decode(frame, listener);
        }
    }
}
