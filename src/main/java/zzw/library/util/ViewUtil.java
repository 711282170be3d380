/*
 * Converts dp to pixels by passing the context and value to Utils.dp2px.
 */
package zzw.library.util;

import android.content.Context;

public class ViewUtil {
    public static int Dp2px(Context context, float dp) {
        return Utils.dp2px(context, dp);
    }
}
