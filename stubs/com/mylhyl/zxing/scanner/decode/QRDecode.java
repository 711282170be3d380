// Stand-in for the ZXing scanner library's QRDecode (not served here): decodes with ZXing core.
package com.mylhyl.zxing.scanner.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;

public class QRDecode {
    /** Decodes the image at path; the listener hears only of a code that was found. */
    public static void decodeQR(String path, OnScannerCompletionListener listener) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            decode(bitmap, listener);
        }
    }

    public static void decode(Bitmap bitmap, OnScannerCompletionListener listener) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
            listener.onScannerCompletion(result, ResultParser.parseResult(result), bitmap);
        } catch (Exception notFound) {
            // no code in this picture
        }
    }
}
