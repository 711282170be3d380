/*
 * Declares the Retrofit endpoints of the app's backend as an interface. Each method returns an
 * RxJava Observable, so nothing is sent until a caller subscribes. The calls cover account and
 * profile actions, articles and browse history, device binding, weekly sleep reports, feedback,
 * and hardware commands under hardware/device. Every method annotated with @Headers(HEADER)
 * carries a placeholder Authorization header, which InsertSignInterceptor replaces with a bearer
 * token. register, login and sendSms carry no such header, so that interceptor leaves them
 * untouched. avatar is the one call whose result is a bare ImgBean; the others return a
 * RowsWrapper or RowsWrapperList.
 */
package zzw.library.http.api;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import zzw.library.bean.AWeekReportBean;
import zzw.library.bean.ArticleBean;
import zzw.library.bean.ArticleListBean;
import zzw.library.bean.BrowseRecordBean;
import zzw.library.bean.CarouselListBean;
import zzw.library.bean.DeviceIdBean;
import zzw.library.bean.DeviceListBean;
import zzw.library.bean.ImgBean;
import zzw.library.bean.UserDeviceBean;
import zzw.library.bean.UserProfileBean;

import static zzw.library.http.configuration.InsertSignInterceptor.HEADER;

public interface BpService {

    /**
     * Interface fields are implicitly public static final, so these are read as BpService.ASYNC
     * and BpService.IO.
     */
    String ASYNC = "async";
    String IO = "io";

    /**
     * 注册
     */

    @FormUrlEncoded
    @POST("app/user/register")
    Observable<RowsWrapper<String>> register(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("code") String code
    );

    /**
     * 登录
     */

    @FormUrlEncoded
    @POST("app/login")
    Observable<RowsWrapper<String>> login(
            @Field("username") String username,
            @Field("password") String password
    );

    /**
     * 发送短信验证码
     */

    @GET("yzm/code/sendSms")
    Observable<RowsWrapper<String>> sendSms(
            @Query("phone") String phone,
            @Query("type") String type
    );

    /**
     * 发送邮箱验证码
     */

    @GET("yzm/code/sendEmail")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> sendEmail(
            @Query("email") String email,
            @Query("type") String type
    );

    /**
     * 获取用户个人中心
     */

    @GET("system/user/profile")
    @Headers(HEADER)
    Observable<RowsWrapper<UserProfileBean>> user_profile();

    /**
     * 修改用户
     */

    @FormUrlEncoded
    @POST("system/user/profile/updateUser")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> updateUser(
            @Field("userId") String userId,
            @Field("nickName") String nickName,
            @Field("sex") String sex,
            @Field("remark") String remark
    );

    /**
     * 修改密码
     */

    @FormUrlEncoded
    @PUT("system/user/profile/updatePwd")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> updatePwd(
            @Field("newPassword") String newPassword,
            @Field("oldPassword") String oldPassword
    );

    /**
     * 上传头像
     */

    @Multipart
    @POST("system/user/profile/avatar")
    @Headers(HEADER)
    Observable<ImgBean> avatar(@Part MultipartBody.Part file);

    /**
     * 轮播图列表
     */

    @GET("business/carousel/list")
    @Headers(HEADER)
    Observable<RowsWrapper<CarouselListBean>> carousel_list();

    /**
     * 绑定设备列表
     */

    @GET("business/userDevice/list")
    @Headers(HEADER)
    Observable<RowsWrapper<UserDeviceBean>> userDevice_list();

    /**
     * 绑定设备
     */

    @FormUrlEncoded
    @POST("business/userDevice/bind")
    @Headers(HEADER)
    Observable<RowsWrapper<DeviceIdBean>> userDevice_bind(
            @Field("mac") String mac,
            @Field("userId") String userId,
            @Field("deviceTypes") String deviceTypes,
            @Field("deviceVersion") String deviceVersion
    );

    /**
     * 获取文章列表
     */

    @GET("business/article/list")
    @Headers(HEADER)
    Observable<RowsWrapper<ArticleListBean>> article_list();

    /**
     * 获取文章详情
     */

    @GET("business/article/{articleId}")
    @Headers(HEADER)
    Observable<RowsWrapper<ArticleBean>> article(@Path("articleId") int articleId);

    /**
     * 浏览历史纪录列表
     */

    @GET("business/browseHistory/list")
    @Headers(HEADER)
    Observable<RowsWrapper<BrowseRecordBean>> browseHistory_list();

    /**
     * 添加浏览历史纪录
     */

    @FormUrlEncoded
    @POST("business/browseHistory")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> browseHistory(
            @Field("articleId") String articleId
    );

    /**
     * 收藏列表
     */

    @GET("business/collectArticle/list")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> collectArticle_list();

    /**
     * 绑定设备列表（新）
     */

    @GET("business/device/list")
    @Headers(HEADER)
    Observable<RowsWrapper<DeviceListBean>> device_list();

    /**
     * 绑定设备（新）
     */

    @PUT("business/device")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> device(
            @Query("userId") String userId,
            @Query("friendlyName") String friendlyName,
            @Query("deviceId") String deviceId
    );

    /**
     * 获取用户绑定设备（新）
     */

    @GET("business/device/getUserDevices")
    @Headers(HEADER)
    Observable<RowsWrapperList<UserDeviceBean>> getUserDevices(
            @Query("userId") String userId
    );

    /**
     * 获取一周睡眠报告（新）
     */

    @GET("business/sleepReport/getAWeekReport")
    @Headers(HEADER)
    Observable<RowsWrapperList<AWeekReportBean>> getAWeekReport(
            @Query("date") String date,
            @Query("deviceId") String deviceId
    );

    /**
     * 意见反馈（新）
     */

    @FormUrlEncoded
    @POST("business/feedback")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> feedback(
            @Field("contactType") String contactType,
            @Field("content") String content,
            @Field("type") String type,
            @Field("userId") String userId
    );

    //HTTP POST /hardware/device/setMode
    @FormUrlEncoded
    @POST("hardware/device/setMode")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> setMode(
            @Field("MODES") String MODES,
            @Field("mac") String mac
    );

    //HTTP POST /hardware/device/setAutoPTime
    @FormUrlEncoded
    @POST("hardware/device/setAutoPTime")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> setAutoPTime(
            @Field("PATHS") String PATHS,
            @Field("PATMS") String PATMS,
            @Field("PATWS") String PATWS,
            @Field("deviceId") String deviceId,
            @Field("mac") String mac
    );

    //HTTP POST /hardware/device/setHot
    @FormUrlEncoded
    @POST("hardware/device/setHot")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> setHot(
            @Field("HOTS") String HOTS,
            @Field("mac") String mac
    );

    //HTTP POST /hardware/device/setMotorStrength
    @FormUrlEncoded
    @POST("hardware/device/setMotorStrength")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> setMotorStrength(
            @Field("MS1S") String MS1S,
            @Field("MS2S") String MS2S,
            @Field("MS3S") String MS3S,
            @Field("MS4S") String MS4S,
            @Field("MSHDS") String MSHDS,
            @Field("MSTDS") String MSTDS,
            @Field("mac") String mac
    );

    //HTTP POST /hardware/device/setMotorStrength
    @FormUrlEncoded
    @POST("hardware/device/setMotorStrength")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> setMotorStrengthMS1S(
            @Field("MS1S") String MS1S,
            @Field("MSHDS") String MSHDS,
            @Field("MSTDS") String MSTDS,
            @Field("mac") String mac
    );

    //HTTP POST /hardware/device/setMotorStrength
    @FormUrlEncoded
    @POST("hardware/device/setMotorStrength")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> setMotorStrengthMS2S(
            @Field("MS2S") String MS2S,
            @Field("MSHDS") String MSHDS,
            @Field("MSTDS") String MSTDS,
            @Field("mac") String mac
    );

    //HTTP POST /hardware/device/setMotorStrength
    @FormUrlEncoded
    @POST("hardware/device/setMotorStrength")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> setMotorStrengthMS3S(
            @Field("MS3S") String MS3S,
            @Field("MSHDS") String MSHDS,
            @Field("MSTDS") String MSTDS,
            @Field("mac") String mac
    );

    //HTTP POST /hardware/device/setMotorStrength
    @FormUrlEncoded
    @POST("hardware/device/setMotorStrength")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> setMotorStrengthMS4S(
            @Field("MS4S") String MS4S,
            @Field("MSHDS") String MSHDS,
            @Field("MSTDS") String MSTDS,
            @Field("mac") String mac
    );

    //HTTP POST /hardware/device/setPressure
    @FormUrlEncoded
    @POST("hardware/device/setPressure")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> setPressure(
            @Field("PSBLS") String PSBLS,
            @Field("PSBRS") String PSBRS,
            @Field("PSWLS") String PSWLS,
            @Field("PSWRS") String PSWRS,
            @Field("mac") String mac
    );

    //HTTP POST /hardware/device/setPressure
    @FormUrlEncoded
    @POST("hardware/device/setPressure")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> setPressurePSWLS(
            @Field("PSWLS") String PSWLS,
            @Field("mac") String mac
    );

    //HTTP POST /hardware/device/setPressure
    @FormUrlEncoded
    @POST("hardware/device/setPressure")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> setPressurePSWRS(
            @Field("PSWRS") String PSWRS,
            @Field("mac") String mac
    );

    //HTTP POST /hardware/device/setPressure
    @FormUrlEncoded
    @POST("hardware/device/setPressure")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> setPressurePSBLS(
            @Field("PSBLS") String PSBLS,
            @Field("mac") String mac
    );

    //HTTP POST /hardware/device/setPressure
    @FormUrlEncoded
    @POST("hardware/device/setPressure")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> setPressurePSBRS(
            @Field("PSBRS") String PSBRS,
            @Field("mac") String mac
    );

    //HTTP POST /hardware/device/setWakeupTime
    @FormUrlEncoded
    @POST("hardware/device/setWakeupTime")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> setWakeupTimeLeft(
            @Field("WUHSL") String WUHSL,
            @Field("WUMSL") String WUMSL,
            @Field("WUWSL") String WUWSL,
            @Field("WUSHL") String WUSHL,
            @Field("mac") String mac
    );

    //HTTP POST /hardware/device/setWakeupTime
    @FormUrlEncoded
    @POST("hardware/device/setWakeupTime")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> setWakeupTimeRight(
            @Field("WUHSR") String WUHSR,
            @Field("WUMSR") String WUMSR,
            @Field("WUWSR") String WUWSR,
            @Field("WUSHR") String WUSHR,
            @Field("mac") String mac
    );

    //HTTP POST /hardware/device/setStopSnoring
    @FormUrlEncoded
    @POST("hardware/device/setStopSnoring")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> setStopSnoringLeft(
            @Field("SSHL") String SSHL,
            @Field("SSSL") String SSSL,
            @Field("SSTL") String SSTL,
            @Field("mac") String mac
    );

    //HTTP POST /hardware/device/setStopSnoring
    @FormUrlEncoded
    @POST("hardware/device/setStopSnoring")
    @Headers(HEADER)
    Observable<RowsWrapper<String>> setStopSnoringRight(
            @Field("SSHR") String SSHR,
            @Field("SSSR") String SSSR,
            @Field("SSTR") String SSTR,
            @Field("mac") String mac
    );
}
