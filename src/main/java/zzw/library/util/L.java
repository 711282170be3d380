/*
 * Small helpers: t shows a toast, v logs at verbose level under the tag sleeptwo or a given tag,
 * and notNull tests for null.
 */
package zzw.library.util;

import android.util.Log;

public class L {
    private static final String TAG = "sleeptwo";

    public static void t(String msg) {
        ToastUtil.showMessage(msg);
    }

    public static void v(String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.v(TAG, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static boolean notNull(Object o) {
        return o != null;
    }
}
