/*
 * Reads and writes strings and booleans in one private SharedPreferences file named sleeptwo,
 * fetched from the app context on each call.
 */
package zzw.library.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    private static SharedPreferences sp() {
        return Utils.getContext().getSharedPreferences("sleeptwo", Context.MODE_PRIVATE);
    }

    /**
     * The kept value, or "" when none is kept.
     */
    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but a getString right after already sees the new
        // value in memory.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
