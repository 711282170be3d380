/*
 * Scans a QR code from the camera or from one gallery image and opens AddDeviceActivity with its
 * text. initView sets up the ScannerView and wires the flashlight, album and back controls. A
 * gallery pick comes back through onActivityResult and is decoded with QRDecode, while live scans
 * arrive at onScannerCompletion. onResume and onPause pass the activity lifecycle on to the
 * ScannerView.
 */
package com.jx.sleeptwo.ui.devicemanage

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResult
import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.ScannerContract
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.mylhyl.zxing.scanner.OnScannerCompletionListener
import com.mylhyl.zxing.scanner.ScannerView
import com.mylhyl.zxing.scanner.decode.QRDecode

import zzw.library.base.BaseMvpActivity
import zzw.library.util.GlideEngine

class ScannerActivity : BaseMvpActivity<ScannerPresenter>(), ScannerContract.ScannerView, OnScannerCompletionListener {
    /**
     * Flashlight state, false at start, so the first tap on ll_flashlight turns the light on; the
     * tv_flashlight background is switched to match after each toggle.
     */
    var isOpen = false

    override fun getLayoutId(): Int {
        return R.layout.activity_scanner
    }

    override fun initView() {
        findViewById<ScannerView>(R.id.scanner_view).setOnScannerCompletionListener(this)
        findViewById<ScannerView>(R.id.scanner_view).setDrawText("", false)
        // Restricts decoding to QR codes; the scan area is not full screen and the laser frame
        // stays visible.
        findViewById<ScannerView>(R.id.scanner_view).setScanMode("QR_CODE")
        findViewById<ScannerView>(R.id.scanner_view).isScanFullScreen(false)
        findViewById<ScannerView>(R.id.scanner_view).isHideLaserFrame(false)
        findViewById<ScannerView>(R.id.scanner_view).setLaserLineResId(
            R.drawable.wx_scan_line
        )

        findViewById<LinearLayout>(R.id.ll_flashlight).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                isOpen = !isOpen
                findViewById<ScannerView>(R.id.scanner_view).toggleLight(isOpen)
                findViewById<TextView>(R.id.tv_flashlight)
                    .setBackgroundResource(if (isOpen) R.drawable.scanner_flashlight_pressed else R.drawable.scanner_flashlight_normal)
            }
        })
        findViewById<TextView>(R.id.tv_album).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the gallery for exactly one image (min and max are both 1), compressed.
                // The choice returns to onActivityResult under request code 10086, which must
                // match the check there.
                PictureSelector.create(this@ScannerActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .selectionMode(1)
                    .previewImage(true)
                    .compress(true)
                    .forResult(10086)
            }

        })

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun initData() {}

    override fun onResume() {
        // The ScannerView is resumed and paused together with the activity, so scanning follows
        // the activity's foreground lifetime.
        findViewById<ScannerView>(R.id.scanner_view).onResume()
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<ScannerView>(R.id.scanner_view).onPause()
    }

    /**
     * Null results and empty text are ignored. The decoded text is the device name handed on to
     * AddDeviceActivity, so any non-empty QR code opens it.
     */
    override fun onScannerCompletion(rawResult: Result?, parsedResult: ParsedResult?, barcode: Bitmap?) {
        if (rawResult == null) {
            return
        }
        if (TextUtils.isEmpty(rawResult.text)) {
            return
        }
        // Only DATA_TWO is set here; no DATA extra is added, unlike the start from
        // WifiConnectActivity.
        startActivity(Intent(this, AddDeviceActivity::class.java).putExtra("DATA_TWO", rawResult.text))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick returns early, as does any result with another request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 10086) {
            val localMedia = PictureSelector.obtainMultipleResult(data)
            if (localMedia != null) {
                // Decoding runs only for a single non-null item; the path goes to QRDecode
                // together with this activity, which is the OnScannerCompletionListener.
                if (localMedia.size == 1) {
                    if (localMedia[0] != null) {
                        QRDecode.decodeQR(localMedia[0].path, this)
                    }
                }
            }
        }
    }
}
