/*
 * Helpers for HTTP calls that build JSON request bodies and vet response wrappers by their code. A
 * wrapper whose code is not 200 is rejected and handed to tologin. On 401, tologin wipes the
 * stored token and user and sends the app to the login screen; on other codes it passes on the
 * server message. Objects that are neither wrapper type, null included, pass the checks.
 */
package com.jx.sleeptwo.util;

import android.content.Intent;

import com.jx.sleeptwo.ui.login.LoginActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import zzw.library.App;
import zzw.library.http.api.RowsWrapper;
import zzw.library.http.api.RowsWrapperList;
import zzw.library.util.L;
import zzw.library.util.PreferenceUtils;
import zzw.library.util.Utils;

public class NetUtil<T> {

    /**
     * The media type carries the UTF-8 charset, so the JSON string is encoded and labelled as
     * UTF-8.
     */
    public static RequestBody createBody(String json) {
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        return body;
    }

    /**
     * This is the stricter check. A list wrapper with code 200 also needs non-null, non-empty
     * data, so an empty result returns false without calling tologin. A plain wrapper passes on
     * code 200 alone. Null data fails both instanceof tests and returns true.
     */
    public static boolean check(Object data) {
        if (data instanceof RowsWrapper) {
            if (data != null) {
                if (((RowsWrapper) data).getCode() != 200) {
                    tologin(data);
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else if (data instanceof RowsWrapperList) {
            if (data != null) {
                if (((RowsWrapperList) data).getCode() != 200) {
                    tologin(data);
                    return false;
                } else {
                    refreshToken(data);
                    return ((RowsWrapperList) data).getData() != null && ((RowsWrapperList) data).getData().size() > 0;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Applies the same code test as check but drops the emptiness rule, so a list wrapper with
     * code 200 and no rows returns true.
     */
    public static boolean checkListnull(Object data) {
        if (data instanceof RowsWrapper) {
            if (data != null) {
                if (((RowsWrapper) data).getCode() != 200) {
                    tologin(data);
                    return false;
                } else {
                    refreshToken(data);
                    return true;
                }
            } else {
                return false;
            }
        } else if (data instanceof RowsWrapperList) {
            if (data != null) {
                if (((RowsWrapperList) data).getCode() != 200) {
                    tologin(data);
                    return false;
                } else {
                    refreshToken(data);
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    private static void tologin(Object data) {
        if (data instanceof RowsWrapper) {
            RowsWrapper d = (RowsWrapper) data;
            // A 401 blanks the token preference before the login screen starts. CLEAR_TASK with
            // NEW_TASK leaves that screen as the only activity in a new task, which also allows
            // starting it from a non-activity context.
            if (d.getCode() == 401) {
                PreferenceUtils.putString("TOKEN", "");
                Intent intent = new Intent(Utils.getContext(),
                        LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.getContext().startActivity(intent);
                App.app().getUser().clearUser();
                L.t("请重新登录");
            } else {
                // Any other non-200 code only passes the server message to L.t, with no
                // navigation.
                L.t(d.getMsg());
            }
        } else if (data instanceof RowsWrapperList) {
            // Handles list wrappers the same way as the branch above.
            RowsWrapperList d = (RowsWrapperList) data;
            if (d.getCode() == 401) {
                PreferenceUtils.putString("TOKEN", "");
                Intent intent = new Intent(Utils.getContext(),
                        LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.getContext().startActivity(intent);
                App.app().getUser().clearUser();
                L.t("请重新登录");
            } else {
                L.t(d.getMsg());
            }
        }
    }

    private static void refreshToken(Object data) {
        if (data instanceof RowsWrapper) {

        } else if (data instanceof RowsWrapperList) {

        }
    }

}
