/*
 * Declares the app's HTTP contract for Retrofit. Each method names a verb and a path, and its
 * annotated parameters become form fields, query parameters or path segments. RestDataSoure builds
 * the implementation in initApi and forwards its own calls to it. Every method returns an rx
 * Observable of RESTResult that Gson fills from the JSON response. With the RxJava call adapter,
 * the request is sent only when something subscribes, and again for each new subscriber. Login,
 * binding info, devices, groups, feedback and temperature calls type the result with a model,
 * while the rest use the raw RESTResult.
 */
package com.mk.thermometer.main.net;

import com.drameria.common.net.result.RESTResult;
import com.mk.thermometer.main.model.CentigradeModel;
import com.mk.thermometer.main.model.DeviceGroupModel;
import com.mk.thermometer.main.model.FeedbackModel;
import com.mk.thermometer.main.model.UserDevice;
import com.mk.thermometer.main.model.UserInfoModel;
import com.mk.thermometer.main.model.UserModel;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface API {
    /**
     * Default base address that RestDataSoure.initApi hands to Retrofit when the
     * thermometer.api.url property is unset. As an interface field it is implicitly public static
     * final. It has no path segment, so Retrofit accepts it without a trailing slash. Every
     * endpoint path below starts with '/', which makes Retrofit resolve it from the host root, so
     * only the scheme, host and port of any base address take effect.
     */
    String BASE_URL_HTTPS = "https://thermometer-api.example";
    /**
     * Same host as the HTTPS constant but over plain HTTP, so requests sent to it are not
     * encrypted. Using it means passing it to baseUrl in place of the HTTPS constant.
     */
    String BASE_URL_HTTP = "http://thermometer-api.example";
    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/api/login")
    Observable<RESTResult<UserModel>> login(@Field("email") String email, @Field("password") String password);



    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("/api/register")
    Observable<RESTResult> register(@Field("name") String name, @Field("email") String email,
                                    @Field("password") String password);




    /**
     * 忘记密码
     * @param email 邮箱地址
     */
    @FormUrlEncoded
    @POST("/api/forgetpassword")
    Observable<RESTResult> forgetPassword(@Field("email") String email);



    /**
     * 创建设备用户
     */
    @FormUrlEncoded
    @POST("/api/deviceuser")
    Observable<RESTResult> createDeviceUser(@Field("accountGuid") String accountGuid, @Field("fullName") String fullName,
                                            @Field("sex") String sex, @Field("birthDate") String birthday,
                                            @Field("linkMan") String emercyName, @Field("linkPhone") String emercyPhone,
                                            @Field("address") String homeAddress, @Field("bloodType") String bloodType,
                                            @Field("heartRate") String headrate, @Field("staticOxygen") String staticBloodOxygen,
                                            @Field("allergicDrug") String allergyDrug, @Field("diseaseRecord") String disease );




    /**
     * 绑定设备
     * @param accountGuid 登录返回ID
     * @param fullName 姓名
     * @param sex 性别
     * @param birthDate 生日
     */
    @FormUrlEncoded
    @POST("/api/bindingterminal")
    Observable<RESTResult> bindTerminal(@Field("accountGuid") String accountGuid, @Field("fullName") String fullName,
                                       @Field("sex") String sex, @Field("birthDate") String birthDate,
                                       @Field("linkMan") String emergencyName, @Field("linkPhone") String emergencyNum,
                                       @Field("address") String addrees, @Field("bloodType") String bloodType,
                                       @Field("heartRate") String heartRate, @Field("staticOxygen") String staticOxygen,
                                       @Field("allergicDrug") String allergy, @Field("diseaseRecord") String disease,
                                       @Field("deviceTerminalGuid") String deviceTerminal);




    /**
     * 绑定设备（含报告、公钥和SOS信息）
     * @param accountGuid 登录返回ID
     * @param fullName 姓名
     * @param sex 性别
     * @param birthDate 生日
     */
    @FormUrlEncoded
    @POST("/api/bindingterminal")
    Observable<RESTResult> bindTerminalWithSos(@Field("accountGuid") String accountGuid, @Field("deviceTerminalGuid") String deviceTerminalGuid,
                                        @Field("fullName") String fullName, @Field("sex") String sex, @Field("birthDate") String birthDate, @Field("linkMan") String emergencyName,
                                        @Field("linkPhone") String emergencyNum, @Field("address") String addrees, @Field("bloodType") String bloodType, @Field("heartRate") String heartRate,
                                        @Field("staticOxygen") String staticOxygen, @Field("allergicDrug") String allergy, @Field("diseaseRecord") String disease,
                                        @Field("reports") String report, @Field("publicKey") String publicKey, @Field("sos") String sos);




    /**
     * 绑定状态下更新用户信息
     */
    @FormUrlEncoded
    @PUT("/api/BindingTerminal/{id}")
    Observable<RESTResult> updateBindingTerminal(@Path("id") String id, @Field("accountGuid") String accountGuid, @Field("deviceTerminalguid") String deviceTerminalguid,
                                      @Field("fullName") String fullName, @Field("sex") String sex, @Field("birthDate") String birthDate, @Field("linkMan") String emergencyName,
                                      @Field("linkPhone") String emergencyNum, @Field("address") String addrees, @Field("bloodType") String bloodType, @Field("heartRate") String heartRate,
                                      @Field("staticOxygen") String staticOxygen, @Field("allergicDrug") String allergy, @Field("diseaseRecord") String disease,
                                      @Field("reports") String report, @Field("publicKey") String publicKey , @Field("sos") String sos);



    /**
     * 获取绑定信息
     */
    @GET("/api/BindingTerminal/{deviceTerminalGuid}")
    Observable<RESTResult<UserInfoModel>> getBindingInfo(@Path("deviceTerminalGuid") String deviceTerminalGuid);




    /**
     * 激活设备
     */
    @GET("/api/ActivateTerminal")
    Observable<RESTResult> activateTerminal(@Query("deviceTerminalGuid") String deviceTerminalGuid, @Query("imei") String imei,
                                     @Query("update") boolean isUpdate);



    /**
     * 获取用户绑定的设备
     */
    @GET("/api/BindingUser/{accountGuid}")
    Observable<RESTResult<UserDevice>> getBoundUserDevice(@Path("accountGuid") String accountGuid);




    /**
     * 获取设备分组信息
     */
    @GET("/api/Terminal")
    Observable<RESTResult<DeviceGroupModel>> getDeviceGroup(@Query("accountGuid") String accountGuid,
                                                            @Query("deviceTerminalGuid") String deviceTerminalGuid);



    /**
     * 设备连接
     * @param accountGuid 登录接口获取
     */
    @FormUrlEncoded
    @POST("/api/deviceconnector")
    Observable<RESTResult> connectDevice(@Field("accountGuid") String accountGuid, @Field("userId") String userid,
                                        @Field("deviceTerminalGuid") String deviceTerminalGuid);



    /**
     * 获取意见反馈列表
     * @param accountGuid 登录返回ID
     */
    @GET("/api/Feedback/{accountGuid}")
    Observable<RESTResult<FeedbackModel>> getFeedback(@Path("accountGuid") String accountGuid);




    /**
     * 发送意见反馈
     * @param accountGuid 登录返回ID
     * @param content 内容
     */
    @FormUrlEncoded
    @POST("/api/Feedback")
    Observable<RESTResult> submitFeedback(@Field("accountGuid") String accountGuid, @Field("content") String content);



    /**
     * 解绑
     * @param accountGuid 登录返回ID
     * @param deviceTerminalGuid 设备ID
     */
    @DELETE("/api/BindingTerminal")
    Observable<RESTResult> unbindTerminal(@Query("accountGuid") String accountGuid, @Query("deviceTerminalGuid") String deviceTerminalGuid);



    /**
     * 上传当前体温
     * @param accountGuid 登录接口返回ID
     * @param deviceTerminalguid 设备ID
     * @param degree 体温
     */
    @FormUrlEncoded
    @POST("/api/Centigrade")
    Observable<RESTResult> uploadDegree(@Field("accountGuid") String accountGuid, @Field("deviceTerminalguid") String deviceTerminalguid,
                                        @Field("degree") String degree);



    /**
     * 获取体温相关信息
     * @param accountGuid 登录接口返回ID
     * @param deviceTerminalguid 设备ID
     * @param time 时间范围，取自 TimeType
     */
    @GET("/api/Centigrade")
    Observable<RESTResult<CentigradeModel>> getCentigrade(@Query("accountGuid") String accountGuid, @Query("deviceTerminalguid") String deviceTerminalguid,
                                                          @Query("time") String time);



    /**
     * 高温警报
     * @param accountGuid 登录接口返回ID
     */
    @FormUrlEncoded
    @POST("/api/DegreeAlert")
    Observable<RESTResult> sendDegreeAlert(@Field("accountGuid") String accountGuid);
}
