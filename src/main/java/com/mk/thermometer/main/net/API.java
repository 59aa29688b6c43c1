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
     * RestDataSoure.initApi uses this as the Retrofit base URL. It is a host with no path, so
     * slash-led endpoint paths lose nothing.
     */
    String BASE_URL_HTTPS = "https://thermometer-api.example";
    /**
     * Same host over plain HTTP; initApi builds on the HTTPS constant instead.
     */
    String BASE_URL_HTTP = "http://thermometer-api.example";
    /**
     * 登录
     */
    @FormUrlEncoded
    @POST(value = "/api/login")
    Observable<RESTResult<UserModel>> login(@Field(value = "email") String email, @Field(value = "password") String password);



    /**
     * 注册
     */
    @FormUrlEncoded
    @POST(value = "/api/register")
    Observable<RESTResult> register(@Field(value = "name") String name, @Field(value = "email") String email,
                                    @Field(value = "password") String password);




    /**
     * 忘记密码
     * @param email 邮箱地址
     */
    @FormUrlEncoded
    @POST(value = "/api/forgetpassword")
    Observable<RESTResult> forgetPassword(@Field(value = "email") String email);



    /**
     * 创建设备用户
     */
    @FormUrlEncoded
    @POST(value = "/api/deviceuser")
    Observable<RESTResult> createDeviceUser(@Field(value = "accountGuid") String accountGuid, @Field(value = "fullName") String fullName,
                                            @Field(value = "sex") String sex, @Field(value = "birthDate") String birthday,
                                            @Field(value = "linkMan") String emercyName, @Field(value = "linkPhone") String emercyPhone,
                                            @Field(value = "address") String homeAddress, @Field(value = "bloodType") String bloodType,
                                            @Field(value = "heartRate") String headrate, @Field(value = "staticOxygen") String staticBloodOxygen,
                                            @Field(value = "allergicDrug") String allergyDrug, @Field(value = "diseaseRecord") String disease );




    /**
     * 绑定设备
     * @param accountGuid 登录返回ID
     * @param fullName 姓名
     * @param sex 性别
     * @param birthDate 生日
     */
    @FormUrlEncoded
    @POST(value = "/api/bindingterminal")
    Observable<RESTResult> bindTerminal(@Field(value = "accountGuid") String accountGuid, @Field(value = "fullName") String fullName,
                                       @Field(value = "sex") String sex, @Field(value = "birthDate") String birthDate,
                                       @Field(value = "linkMan") String emergencyName, @Field(value = "linkPhone") String emergencyNum,
                                       @Field(value = "address") String addrees, @Field(value = "bloodType") String bloodType,
                                       @Field(value = "heartRate") String heartRate, @Field(value = "staticOxygen") String staticOxygen,
                                       @Field(value = "allergicDrug") String allergy, @Field(value = "diseaseRecord") String disease,
                                       @Field(value = "deviceTerminalGuid") String deviceTerminal);




    /**
     * 绑定设备（含报告、公钥和SOS信息）
     * @param accountGuid 登录返回ID
     * @param fullName 姓名
     * @param sex 性别
     * @param birthDate 生日
     */
    @FormUrlEncoded
    @POST(value = "/api/bindingterminal")
    Observable<RESTResult> bindTerminalWithSos(@Field(value = "accountGuid") String accountGuid, @Field(value = "deviceTerminalGuid") String deviceTerminalGuid,
                                        @Field(value = "fullName") String fullName, @Field(value = "sex") String sex, @Field(value = "birthDate") String birthDate, @Field(value = "linkMan") String emergencyName,
                                        @Field(value = "linkPhone") String emergencyNum, @Field(value = "address") String addrees, @Field(value = "bloodType") String bloodType, @Field(value = "heartRate") String heartRate,
                                        @Field(value = "staticOxygen") String staticOxygen, @Field(value = "allergicDrug") String allergy, @Field(value = "diseaseRecord") String disease,
                                        @Field(value = "reports") String report, @Field(value = "publicKey") String publicKey, @Field(value = "sos") String sos);




    /**
     * 绑定状态下更新用户信息
     */
    @FormUrlEncoded
    @PUT(value = "/api/BindingTerminal/{id}")
    Observable<RESTResult> updateBindingTerminal(@Path(value = "id") String id, @Field(value = "accountGuid") String accountGuid, @Field(value = "deviceTerminalguid") String deviceTerminalguid,
                                      @Field(value = "fullName") String fullName, @Field(value = "sex") String sex, @Field(value = "birthDate") String birthDate, @Field(value = "linkMan") String emergencyName,
                                      @Field(value = "linkPhone") String emergencyNum, @Field(value = "address") String addrees, @Field(value = "bloodType") String bloodType, @Field(value = "heartRate") String heartRate,
                                      @Field(value = "staticOxygen") String staticOxygen, @Field(value = "allergicDrug") String allergy, @Field(value = "diseaseRecord") String disease,
                                      @Field(value = "reports") String report, @Field(value = "publicKey") String publicKey , @Field(value = "sos") String sos);



    /**
     * 获取绑定信息
     */
    @GET(value = "/api/BindingTerminal/{deviceTerminalGuid}")
    Observable<RESTResult<UserInfoModel>> getBindingInfo(@Path(value = "deviceTerminalGuid") String deviceTerminalGuid);




    /**
     * 激活设备
     */
    @GET(value = "/api/ActivateTerminal")
    Observable<RESTResult> activateTerminal(@Query(value = "deviceTerminalGuid") String deviceTerminalGuid, @Query(value = "imei") String imei,
                                     @Query(value = "update") boolean isUpdate);



    /**
     * 获取用户绑定的设备
     */
    @GET(value = "/api/BindingUser/{accountGuid}")
    Observable<RESTResult<UserDevice>> getBoundUserDevice(@Path(value = "accountGuid") String accountGuid);




    /**
     * 获取设备分组信息
     */
    @GET(value = "/api/Terminal")
    Observable<RESTResult<DeviceGroupModel>> getDeviceGroup(@Query(value = "accountGuid") String accountGuid,
                                                            @Query(value = "deviceTerminalGuid") String deviceTerminalGuid);



    /**
     * 设备连接
     * @param accountGuid 登录接口获取
     */
    @FormUrlEncoded
    @POST(value = "/api/deviceconnector")
    Observable<RESTResult> connectDevice(@Field(value = "accountGuid") String accountGuid, @Field(value = "userId") String userid,
                                        @Field(value = "deviceTerminalGuid") String deviceTerminalGuid);



    /**
     * 获取意见反馈列表
     * @param accountGuid 登录返回ID
     */
    @GET(value = "/api/Feedback/{accountGuid}")
    Observable<RESTResult<FeedbackModel>> getFeedback(@Path(value = "accountGuid") String accountGuid);




    /**
     * 发送意见反馈
     * @param accountGuid 登录返回ID
     * @param content 内容
     */
    @FormUrlEncoded
    @POST(value = "/api/Feedback")
    Observable<RESTResult> submitFeedback(@Field(value = "accountGuid") String accountGuid, @Field(value = "content") String content);



    /**
     * 解绑
     * @param accountGuid 登录返回ID
     * @param deviceTerminalGuid 设备ID
     */
    @DELETE(value = "/api/BindingTerminal")
    Observable<RESTResult> unbindTerminal(@Query(value = "accountGuid") String accountGuid, @Query(value = "deviceTerminalGuid") String deviceTerminalGuid);



    /**
     * 上传当前体温
     * @param accountGuid 登录接口返回ID
     * @param deviceTerminalguid 设备ID
     * @param degree 体温
     */
    @FormUrlEncoded
    @POST(value = "/api/Centigrade")
    Observable<RESTResult> uploadDegree(@Field(value = "accountGuid") String accountGuid, @Field(value = "deviceTerminalguid") String deviceTerminalguid,
                                        @Field(value = "degree") String degree);



    /**
     * 获取体温相关信息
     * @param accountGuid 登录接口返回ID
     * @param deviceTerminalguid 设备ID
     * @param time 时间范围，取自 TimeType
     */
    @GET(value = "/api/Centigrade")
    Observable<RESTResult<CentigradeModel>> getCentigrade(@Query(value = "accountGuid") String accountGuid, @Query(value = "deviceTerminalguid") String deviceTerminalguid,
                                                          @Query(value = "time") String time);



    /**
     * 高温警报
     * @param accountGuid 登录接口返回ID
     */
    @FormUrlEncoded
    @POST(value = "/api/DegreeAlert")
    Observable<RESTResult> sendDegreeAlert(@Field(value = "accountGuid") String accountGuid);
}
