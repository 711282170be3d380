// Stand-in for PictureSelector's PictureMimeType (not served here).
package com.luck.picture.lib.config;

public class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
