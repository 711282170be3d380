// Stand-in for PictureSelector 2.x (not served here): opens the system image picker and hands
// back the picked image as a local file path (content is copied into the app's cache).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The system picker opens instead of the library's own gallery, and the mime type and every Model
 * option are ignored.
 */
public class PictureSelector {
    private static Context appContext;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public Model openGallery(int mimeType) {
        return new Model();
    }

    /**
     * At most one item comes back, read from the result's data Uri; create must have run first,
     * because it sets the context that the copy into the cache uses.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data == null || data.getData() == null) {
            return new ArrayList<>();
        }
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return Collections.singletonList(new LocalMedia(uri.getPath()));
        }
        File out = new File(appContext.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }
        return Collections.singletonList(new LocalMedia(out.getPath()));
    }

    public class Model {
        public Model loadImageEngine(ImageEngine engine) {
            return this;
        }

        public Model maxSelectNum(int n) {
            return this;
        }

        public Model minSelectNum(int n) {
            return this;
        }

        public Model selectionMode(int mode) {
            return this;
        }

        public Model previewImage(boolean preview) {
            return this;
        }

        public Model compress(boolean compress) {
            return this;
        }

        public void forResult(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
