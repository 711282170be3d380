/*
 * Holds the server base addresses and the relative endpoint paths for HTTP requests. The paths
 * have no leading slash, and URL and BASE_URL end in one, so each path is appended directly after
 * a base. H5 is built from URL once, when the class is initialized, so assigning URL later does
 * not change H5.
 */
package zzw.library.http.api;

public class Api {


    /**
     * These three are public and not final, so any code can repoint them at runtime. IMGURL has no
     * trailing slash, unlike the other two.
     */
    public static String URL = "https://api.sleep.example/";
    public static String BASE_URL = "https://api.sleep.example/";
    public static String IMGURL = "https://api.sleep.example";
    /**
     * Ends in "id=", so the caller appends an article id; H5 + 12 ends in
     * "news_detail.html?id=12".
     */
    public static final String H5 = URL + "app_h5/news_detail.html?id=";
    public static final String ARTICLE = "article/list/0/json";

    /**
     * Account profile paths all sit under system/user/profile.
     */
    public final static String user_profile = "system/user/profile";
    public final static String avatar = "system/user/profile/avatar";
    public final static String updatePwd = "system/user/profile/updatePwd";
    public final static String updateUser = "system/user/profile/updateUser";

    /**
     * device_list and device share a prefix but are separate endpoints; getUserDevices returns the
     * devices tied to a user.
     */
    public final static String device_list = "business/device/list";
    public final static String device = "business/device";
    public final static String getUserDevices = "business/device/getUserDevices";

    public final static String userDevice_list = "business/userDevice/list";
    public final static String userDevice_bind = "business/userDevice/bind";
    public final static String article_list = "business/article/list";
    /**
     * Unlike the other paths, this one ends in a slash, so an id is appended as a path segment, as
     * in "business/article/7".
     */
    public final static String article = "business/article/";
    public final static String carousel_list = "business/carousel/list";
    public final static String feedback = "business/feedback";
    public final static String browseHistory = "business/browseHistory";
    public final static String browseHistory_list = "business/browseHistory/list";
    public final static String collectArticle_list = "business/collectArticle/list";

    /**
     * Login, registration and user info use the app prefix, while code sending uses yzm/code with
     * separate email and SMS paths.
     */
    public final static String login = "app/login";
    public final static String register = "app/user/register";
    public final static String sendEmail = "yzm/code/sendEmail";
    public final static String sendSms = "yzm/code/sendSms";
    public final static String getUserInfo = "app/getUserInfo";

    // 修改设备高度 /hardware/device/setHeight
    public final static String setHeight = "hardware/device/setHeight";

    //满页/单页 模式
    public final static String setMode = "hardware/device/setMode";

    //压力刺激 档位 /hardware/device/setPressure
    public final static String setPressure = "hardware/device/setPressure";

    //一键踩头记忆 /hardware/device/setPressureMemory
    public final static String setPressureMemory = "hardware/device/setPressureMemory";

    //电机强度 /hardware/device/setMotorStrength
    public final static String setMotorStrength = "hardware/device/setMotorStrength";

    //头部脚部震动档位 /hardware/device/setVibrationTime
    public final static String setVibrationTime = "hardware/device/setVibrationTime";

    //热敷开关 /hardware/device/setHot
    public final static String setHot = "hardware/device/setHot";

    //防打鼾/hardware/device/setStopSnoring
    public final static String setStopSnoring ="hardware/device/setStopSnoring";

    // 睡眠周报/business/sleepReport/getAWeekReport
    public final static String getAWeekReport ="business/sleepReport/getAWeekReport";


    //用户数据配置/hardware/device/setUserdata
    public final static String setUserdata ="hardware/device/setUserdata";

    //自动停泵时间/hardware/device/setAutoPTime
    public final static String setAutoPTime ="hardware/device/setAutoPTime";

    //设启动、关闭闹钟/hardware/device/setWakeupTime
    public final static String setWakeupTime ="hardware/device/setWakeupTime";


    ///hardware/device/askState
    public final static String askState ="hardware/device/askState";

    //蓝牙使用权限/hardware/device/setBleJurisdiction
    public final static String setBleJurisdiction ="hardware/device/setBleJurisdiction";

}
