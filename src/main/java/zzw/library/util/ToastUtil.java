/*
 * Shows a short toast through the app context, either from text or from a string resource that is
 * resolved first.
 */
package zzw.library.util;

import android.widget.Toast;

public class ToastUtil {
    public static void showMessage(String msg) {
        Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(int resId) {
        showMessage(Utils.getContext().getString(resId));
    }
}
