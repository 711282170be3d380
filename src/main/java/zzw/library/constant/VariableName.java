package zzw.library.constant;

import zzw.library.bean.UserDeviceBean;

/**
 * The device the screens are working on, shared between them.
 */
public class VariableName {
    public static final String userId = "userId";
    public static String nowMac = "";
    public static int deviceId;
    public static UserDeviceBean userDeviceBean;
}
