package zzw.library.http.configuration;

import zzw.library.util.L;

/**
 * Tells the user about an API error.
 */
public class CodeErrorShowException {
    public static void show(int code, String msg) {
        L.t(msg == null ? "请求失败(" + code + ")" : msg);
    }
}
