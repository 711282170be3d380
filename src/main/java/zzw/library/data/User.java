package zzw.library.data;

import zzw.library.util.PreferenceUtils;

/**
 * The signed-in user; the app keeps its id and token in preferences.
 */
public class User {
    public String getUserId() {
        return PreferenceUtils.getString("userId");
    }

    public void clearUser() {
        PreferenceUtils.putString("userId", "");
        PreferenceUtils.putString("TOKEN", "");
    }
}
