/*
 * Feeds QR codes to the scanner screen in two ways, as a picked gallery picture and as a camera
 * frame, and checks that a readable code opens AddDeviceActivity with the scanned text. Native
 * graphics mode is used so that bitmaps are actually drawn, encoded and decoded.
 */
package com.jx.sleeptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jx.sleeptwo.ui.devicemanage.AddDeviceActivity;
import com.jx.sleeptwo.ui.devicemanage.ScannerActivity;
import com.mylhyl.zxing.scanner.ScannerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest extends AppTestBase {
    /**
     * Fills a 240x240 bitmap with white and, when text is not null, sets every dark module pixel
     * of text's QR code to black; null gives a blank picture with no code.
     */
    private static Bitmap picture(String text) throws Exception {
        Bitmap b = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            for (int x = 0; x < 240; x++) {
                for (int y = 0; y < 240; y++) {
                    if (m.get(x, y)) b.setPixel(x, y, Color.BLACK);
                }
            }
        }
        return b;
    }

    /**
     * Writes the picture to a temp PNG, clicks the album button, checks that it asks for content,
     * and answers that request with the file's Uri.
     */
    private static void pick(ScannerActivity a, Bitmap picture) throws Exception {
        File f = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        a.findViewById(R.id.tv_album).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    @Test
    public void galleryQrOpensNamingAndBlankPictureDoesNothing() throws Exception {
        ScannerActivity a = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        pick(a, picture(null));
        // A blank picture starts nothing; the QR picture passes its text as DATA_TWO, and building
        // AddDeviceActivity from that intent checks that it can start with it.
        assertNull(shadowOf(a).getNextStartedActivity());
        pick(a, picture("SLEEP2A001"));
        Intent naming = shadowOf(a).getNextStartedActivity();
        assertEquals("SLEEP2A001", naming.getStringExtra("DATA_TWO"));
        Robolectric.buildActivity(AddDeviceActivity.class, naming).setup();
    }

    @Test
    public void cameraCodeOpensNamingAndTorchToggles() throws Exception {
        ScannerActivity a = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        ScannerView camera = a.findViewById(R.id.scanner_view);
        // onFrame receives the picture as if the camera had captured it.
        camera.onFrame(picture("C0002A001"));
        assertEquals(AddDeviceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Each flashlight click flips the torch, and while it is on the label's background is the
        // pressed drawable.
        a.findViewById(R.id.ll_flashlight).performClick();
        assertTrue(camera.isLightOn());
        assertEquals(R.drawable.scanner_flashlight_pressed,
                shadowOf(a.<TextView>findViewById(R.id.tv_flashlight).getBackground()).getCreatedFromResId());
        a.findViewById(R.id.ll_flashlight).performClick();
        assertTrue(!camera.isLightOn());
    }
}
