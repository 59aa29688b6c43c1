/*
 * Holds one shared wrapper around the Retrofit API interface. initApi builds the client and proxy,
 * and each public method forwards its arguments to one API call, returning the Observable
 * untouched. Several methods read the account id from ThermometerApplication's userModel at call
 * time instead of taking it as a parameter, so userModel must be non-null by then. bindTerminal
 * fills the contact and medical fields itself.
 */
package com.mk.thermometer.main.net;

import com.drameria.common.net.AbRestNetDataSource;
import com.drameria.common.net.result.RESTResult;
import com.mk.thermometer.main.ThermometerApplication;
import com.mk.thermometer.main.model.CentigradeModel;
import com.mk.thermometer.main.model.DeviceGroupModel;
import com.mk.thermometer.main.model.FeedbackModel;
import com.mk.thermometer.main.model.TimeType;
import com.mk.thermometer.main.model.UserDevice;
import com.mk.thermometer.main.model.UserInfoModel;
import com.mk.thermometer.main.model.UserModel;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class RestDataSoure extends AbRestNetDataSource {

    /**
     * Created eagerly when the class loads, so class initialisation publishes this single instance
     * to every thread without locking.
     */
    private static final RestDataSoure instance = new RestDataSoure();
    /**
     * Null until initApi runs; every forwarding method dereferences it, so calling one earlier
     * throws NullPointerException.
     */
    private API api;

    public static RestDataSoure getInstance() {
        return instance;
    }

    /**
     * Each call builds a new Retrofit and a new proxy, replacing the ones built by any earlier
     * call.
     */
    @Override
    public void initApi() {
        // The RxJava adapter lets API methods return Observable; without it Retrofit rejects each
        // method on first call. Gson turns JSON bodies into RESTResult. The system property
        // thermometer.api.url (ending in '/') points the app at another server, e.g. a local one.
        retrofit = new Retrofit.Builder().baseUrl(System.getProperty("thermometer.api.url", API.BASE_URL_HTTPS))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(httpClient)
                .build();
        // The proxy parses each API method's annotations on first invocation, so a mistake in them
        // surfaces at that call, not here.
        api = retrofit.create(API.class);
    }


//   *************************[START LOGIN/REGISTER]********************************


    public Observable<RESTResult<UserModel>> login(String email, String password) {
        // Returns the Observable as is; nothing here stores the resulting UserModel into
        // ThermometerApplication.
        return api.login(email, password);
    }




    public Observable<RESTResult> register(String name, String email, String password) {
        return api.register(name, email, password);
    }

 //####################################[START IN LOGIN OR REGISTER]##################################


    public Observable<RESTResult> forgetPassword(String email) {
        return api.forgetPassword(email);
    }


//   ***********************[START SYSTEM]********************************



    public Observable<RESTResult<UserDevice>> getUserDevice(String accountGuid) {
        // Forwards to getBoundUserDevice, a GET on the BindingUser path for this account.
        return api.getBoundUserDevice(accountGuid);
    }




    public Observable<RESTResult> connectDevice(String accountGuid, String userId, String deviceGuid) {
        return api.connectDevice(accountGuid, userId, deviceGuid);
    }



    public Observable<RESTResult> createDeviceUser(String accountGuid, String fullName, String sex, String birthDate,
                                                   String linkMan, String linkPhone, String address, String bloodType,
                                                   String headrtRate, String staticOxygen, String allergicDrug, String diseaseRecord) {
        // Arguments pass in API order, and headrtRate becomes the heartRate form field.
        return api.createDeviceUser(accountGuid, fullName, sex, birthDate, linkMan, linkPhone, address, bloodType, headrtRate,
                staticOxygen, allergicDrug, diseaseRecord);
    }




    /**
     * fullName comes first and the device id second here; forwarding swaps them to match
     * bindTerminalWithSos.
     */
    public Observable<RESTResult> bindTerminal(String fullName,String deviceTerminalGuid, String sex, String birthDate) {
        // Sends the account id from userModel, the user's name as linkMan, fixed strings for
        // linkPhone and address, and empty strings for the remaining eight fields, which go out as
        // keys with empty values.
        return api.bindTerminalWithSos(ThermometerApplication.getInstance().userModel.getAccountGuid(),
                deviceTerminalGuid, fullName, sex, birthDate,
                ThermometerApplication.getInstance().userModel.getName(), "10086",
                "MK", "", "", "", "",
                "", "", "","");
    }


//******************************[START DEVICE INFORMATION]*******************************




    public Observable<RESTResult<UserInfoModel>> getBindingInfo(String deviceTerminalGuid) {
        // A null id makes the request fail.
        return api.getBindingInfo(deviceTerminalGuid);
    }




    public Observable<RESTResult> updateBindingTerminal(String id, String accountGuid, String deviceTerminalguid,
                                          String fullName, String sex, String birthDate, String linkMan, String phone,
                                          String address, String bloodType, String heartRate, String staticOxygen, String allergicDrug,
                                          String diseaseReocrd, String repotrs, String publickey, String sos) {
        // All seventeen values pass by position; id fills the path segment and the rest become the
        // PUT's form fields.
        return api.updateBindingTerminal(id, accountGuid, deviceTerminalguid, fullName, sex,
                birthDate, linkMan, phone, address, bloodType, heartRate, staticOxygen,
                allergicDrug, diseaseReocrd, repotrs, publickey, sos);
    }


    public Observable<RESTResult<DeviceGroupModel>> getDeviceGroup(String accountGuid, String deviceTerminalGuid) {
        return api.getDeviceGroup(accountGuid, deviceTerminalGuid);
    }


//#################################[START OTHERS]###################################

    public Observable<RESTResult<FeedbackModel>> getFeedback() {
        // The account id is read when this method runs, not on subscription, so a null userModel
        // throws before any Observable exists.
        return api.getFeedback(ThermometerApplication.getInstance().userModel.getAccountGuid());
    }




    public Observable<RESTResult> submitFeedback(String content) {
        return api.submitFeedback(ThermometerApplication.getInstance().userModel.getAccountGuid(), content);
    }




    public Observable<RESTResult> sendDegreeAlert() {
        // Sends only the account id; no temperature value goes with the alert.
        return api.sendDegreeAlert(ThermometerApplication.getInstance().userModel.getAccountGuid());
    }




    public Observable<RESTResult> unbindTerminal(String deviceTerminalGuid) {
        // The DELETE carries both ids as query parameters, not a body.
        return api.unbindTerminal(ThermometerApplication.getInstance().userModel.getAccountGuid(), deviceTerminalGuid);
    }

//################################[START TEMPTURE]####################################


    public Observable<RESTResult> uploadDegree(String deviceTerminalGuid, String degree) {
        // degree goes out exactly as the given string; nothing here converts or formats it.
        return api.uploadDegree(ThermometerApplication.getInstance().userModel.getAccountGuid(), deviceTerminalGuid, degree);
    }




    public Observable<RESTResult<CentigradeModel>> getCentigrade(TimeType time, String deviceTerminalGuid) {
        // time.value() supplies the query text, so a null TimeType throws here before a request is
        // built.
        return api.getCentigrade(ThermometerApplication.getInstance().userModel.getAccountGuid(), deviceTerminalGuid, time.value());
    }



//################################[START ACTIVATE/UPDATE]######################

    public Observable<RESTResult> activateTerminal(String deviceTerminalGuid, String imei, boolean isUpdate) {
        // Takes no account id, neither as an argument nor from userModel.
        return api.activateTerminal(deviceTerminalGuid, imei, isUpdate);
    }





}
