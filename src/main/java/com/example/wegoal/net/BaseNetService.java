/*
 * Sends form-encoded POST requests to the server's api endpoints through one shared Retrofit proxy
 * and passes each result to a caller-supplied observer. Every public static method follows the
 * same path. RequestDataUtil builds a String-to-String field map from the endpoint path and the
 * caller's lis string. The matching NetService method turns that map into an Observable of
 * ResultEntity<String>. NetUtils.setSubscribe then joins it to the Observer produced by
 * myObserver.creatObserver(). Several sync methods first set static Config flags (doAction,
 * doAction2, doProject, doContext, doPerspective) to true, and no method in this class sets them
 * back to false.
 */
package com.example.wegoal.net;

import com.example.wegoal.utils.Config;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.NetUtils;
import com.cyrorel.okhttplib.RetrofitUtils;
import com.cyrorel.okhttplib.bean.ResultEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 基接口统一定位置封装接口统一定位置封装,统一外部调用
 * <p>
 */
public class BaseNetService extends RetrofitUtils {

    /**
     * Built once, when the class is first initialised, from the Retrofit instance returned by the
     * inherited RetrofitUtils.getRetrofit(), and shared by every wrapper below. Because the field
     * is static final, it keeps the Retrofit configuration that exists at that moment. A
     * RuntimeException thrown inside getRetrofit() is wrapped in ExceptionInInitializerError on
     * the first use of this class.
     */
    private static final NetService service = getRetrofit().create(NetService.class);


    public static void login(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.login(RequestDataUtil.getInstance().get("api/user/login", lis)), myObserver.creatObserver());
    }

    public static void openAuth(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.openAuth(RequestDataUtil.getInstance().get("api/user/openAuth", lis)), myObserver.creatObserver());
    }

    public static void loginout(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.loginout(RequestDataUtil.getInstance().get("api/user/loginout", lis)), myObserver.creatObserver());
    }

    public static void register(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.register(RequestDataUtil.getInstance().get("api/user/register", lis)), myObserver.creatObserver());
    }

    public static void smsChangePwd(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.smsChangePwd(RequestDataUtil.getInstance().get("api/user/smsChangePwd", lis)), myObserver.creatObserver());
    }

    public static void uploadTouxiang(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.uploadTouxiang(RequestDataUtil.getInstance().get("api/user/UploadTouxiang", lis)), myObserver.creatObserver());
    }

    /**
     * Sets only Config.doAction, not doAction2, unlike syncAction and syncArrAction. The flag is
     * set before subscribing, regardless of how the request turns out.
     */
    public static void syncAction_TransFile(String lis, MyObserver<String> myObserver) {
        Config.doAction = true;

        NetUtils.setSubscribe(service.syncAction_TransFile(RequestDataUtil.getInstance().get("api/syncAction_TransFile", lis)), myObserver.creatObserver());
    }

    public static void sendSms(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.sendSms(RequestDataUtil.getInstance().get("api/sendSms", lis)), myObserver.creatObserver());
    }

    /**
     * Sets both action flags ahead of the request. syncArrAction and syncProject_sub set the same
     * pair, so code reading the flags cannot tell which of these calls set them.
     */
    public static void syncAction(String lis, MyObserver<String> myObserver) {
        Config.doAction = true;
        Config.doAction2 = true;

        NetUtils.setSubscribe(service.syncAction(RequestDataUtil.getInstance().get("api/syncAction", lis)), myObserver.creatObserver());
    }

    public static void getPreferencesgeneral(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.getPreferencesgeneral(RequestDataUtil.getInstance().get("api/getPreferencesgeneral", lis)), myObserver.creatObserver());
    }

    public static void syncPreferencesgeneral(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.syncPreferencesgeneral(RequestDataUtil.getInstance().get("api/syncPreferencesgeneral", lis)), myObserver.creatObserver());
    }

    public static void updateUserinfo(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.updateUserinfo(RequestDataUtil.getInstance().get("api/user/updateUserinfo", lis)), myObserver.creatObserver());
    }

    public static void syncFeedback(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.syncFeedback(RequestDataUtil.getInstance().get("api/syncFeedback", lis)), myObserver.creatObserver());
    }

    public static void homeIndex(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.homeIndex(RequestDataUtil.getInstance().get("api/home/index", lis)), myObserver.creatObserver());
    }

    public static void syncOffline(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.syncOffline(RequestDataUtil.getInstance().get("api/syncOffline", lis)), myObserver.creatObserver());
    }

    /**
     * syncProject_contact, syncAction_contact, syncProject, syncProject_sub, syncFolder and
     * syncModeProject all set Config.doProject. The flag alone therefore records only that one of
     * them was called.
     */
    public static void syncProject_contact(String lis, MyObserver<String> myObserver) {
        Config.doProject = true;
        NetUtils.setSubscribe(service.syncProject_contact(RequestDataUtil.getInstance().get("api/syncProject_contact", lis)), myObserver.creatObserver());
    }

    public static void syncAction_contact(String lis, MyObserver<String> myObserver) {
        Config.doProject = true;
        NetUtils.setSubscribe(service.syncAction_contact(RequestDataUtil.getInstance().get("api/syncAction_contact", lis)), myObserver.creatObserver());
    }

    public static void syncProject(String lis, MyObserver<String> myObserver) {
        Config.doProject = true;
        NetUtils.setSubscribe(service.syncProject(RequestDataUtil.getInstance().get("api/syncProject", lis)), myObserver.creatObserver());
    }

    /**
     * The only wrapper that sets three flags: doProject together with both action flags, all
     * before the request is subscribed.
     */
    public static void syncProject_sub(String lis, MyObserver<String> myObserver) {
        Config.doProject = true;
        Config.doAction = true;
        Config.doAction2 = true;
        NetUtils.setSubscribe(service.syncProject_sub(RequestDataUtil.getInstance().get("api/syncProject_sub", lis)), myObserver.creatObserver());
    }

    public static void syncFolder(String lis, MyObserver<String> myObserver) {
        Config.doProject = true;
        NetUtils.setSubscribe(service.syncFolder(RequestDataUtil.getInstance().get("api/syncFolder", lis)), myObserver.creatObserver());
    }

    /**
     * Config.doContext is set here and in no other wrapper of this class.
     */
    public static void syncContext(String lis, MyObserver<String> myObserver) {
        Config.doContext = true;
        NetUtils.setSubscribe(service.syncContext(RequestDataUtil.getInstance().get("api/syncContext", lis)), myObserver.creatObserver());
    }

    /**
     * doPerspective is shared with syncModePerspective, and both set it before subscribing.
     */
    public static void syncPerspective(String lis, MyObserver<String> myObserver) {
        Config.doPerspective = true;
        NetUtils.setSubscribe(service.syncPerspective(RequestDataUtil.getInstance().get("api/syncPerspective", lis)), myObserver.creatObserver());
    }

    /**
     * Unlike syncProject_contact and syncAction_contact, this contact sync sets no Config flag.
     * The same holds for syncArrContact and syncArrContact2.
     */
    public static void syncContact(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.syncContact(RequestDataUtil.getInstance().get("api/syncContact", lis)), myObserver.creatObserver());
    }

    public static void syncArrAction(String lis, MyObserver<String> myObserver) {
        Config.doAction = true;
        Config.doAction2 = true;
        NetUtils.setSubscribe(service.syncArrAction(RequestDataUtil.getInstance().get("api/syncArrAction", lis)), myObserver.creatObserver());
    }

    public static void syncPay(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.syncPay(RequestDataUtil.getInstance().get("api/syncPay", lis)), myObserver.creatObserver());
    }

    public static void syncFeedback_TransImg(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.syncFeedback_TransImg(RequestDataUtil.getInstance().get("api/syncFeedback_TransImg", lis)), myObserver.creatObserver());
    }

    /**
     * getUpdate and getUpdate_version post to separate paths but take the same lis-plus-observer
     * input, and neither touches Config.
     */
    public static void getUpdate(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.getUpdate(RequestDataUtil.getInstance().get("api/getUpdate", lis)), myObserver.creatObserver());
    }

    public static void getUpdate_version(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.getUpdate_version(RequestDataUtil.getInstance().get("api/getUpdate_version", lis)), myObserver.creatObserver());
    }

    public static void syncModePerspective(String lis, MyObserver<String> myObserver) {
        Config.doPerspective = true;
        NetUtils.setSubscribe(service.syncModePerspective(RequestDataUtil.getInstance().get("api/syncModePerspective", lis)), myObserver.creatObserver());
    }

    public static void syncModeProject(String lis, MyObserver<String> myObserver) {
        Config.doProject = true;
        NetUtils.setSubscribe(service.syncModeProject(RequestDataUtil.getInstance().get("api/syncModeProject", lis)), myObserver.creatObserver());
    }

    public static void syncBook(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.syncBook(RequestDataUtil.getInstance().get("api/syncBook", lis)), myObserver.creatObserver());
    }

    public static void syncArrContact(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.syncArrContact(RequestDataUtil.getInstance().get("api/syncArrContact", lis)), myObserver.creatObserver());
    }

    public static void bindWechat(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.bindWechat(RequestDataUtil.getInstance().get("api/user/bindWechat", lis)), myObserver.creatObserver());
    }

    public static void userinfo(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.userinfo(RequestDataUtil.getInstance().get("api/user/userinfo", lis)), myObserver.creatObserver());
    }

    public static void syncArrContact2(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.syncArrContact2(RequestDataUtil.getInstance().get("api/syncArrContact2", lis)), myObserver.creatObserver());
    }

    public static void syncWebcal(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.syncWebcal(RequestDataUtil.getInstance().get("api/syncWebcal", lis)), myObserver.creatObserver());
    }

    /**
     * Like every wrapper here, it returns void. Results reach the caller only through the Observer
     * that myObserver.creatObserver() supplies to NetUtils.setSubscribe.
     */
    public static void getNotice(String lis, MyObserver<String> myObserver) {
        NetUtils.setSubscribe(service.getNotice(RequestDataUtil.getInstance().get("api/getNotice", lis)), myObserver.creatObserver());
    }

    private interface NetService {

		@FormUrlEncoded
		@POST("api/user/login")
		Observable<ResultEntity<String>> login(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/user/openAuth")
		Observable<ResultEntity<String>> openAuth(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/user/loginout")
		Observable<ResultEntity<String>> loginout(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/user/register")
		Observable<ResultEntity<String>> register(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/user/smsChangePwd")
		Observable<ResultEntity<String>> smsChangePwd(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/user/UploadTouxiang")
		Observable<ResultEntity<String>> uploadTouxiang(@FieldMap Map<String, String> options);

		/**
		 * This is the same form POST as every other endpoint and declares no multipart part, so
		 * any file data can travel only as string field values in the map.
		 */
		@FormUrlEncoded
		@POST("api/syncAction_TransFile")
		Observable<ResultEntity<String>> syncAction_TransFile(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/sendSms")
		Observable<ResultEntity<String>> sendSms(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/syncAction")
		Observable<ResultEntity<String>> syncAction(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/getPreferencesgeneral")
		Observable<ResultEntity<String>> getPreferencesgeneral(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/syncPreferencesgeneral")
		Observable<ResultEntity<String>> syncPreferencesgeneral(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/user/updateUserinfo")
		Observable<ResultEntity<String>> updateUserinfo(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/syncFeedback")
		Observable<ResultEntity<String>> syncFeedback(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/home/index")
		Observable<ResultEntity<String>> homeIndex(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/syncOffline")
		Observable<ResultEntity<String>> syncOffline(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/syncProject_contact")
		Observable<ResultEntity<String>> syncProject_contact(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/syncAction_contact")
		Observable<ResultEntity<String>> syncAction_contact(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/syncProject")
		Observable<ResultEntity<String>> syncProject(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/syncProject_sub")
		Observable<ResultEntity<String>> syncProject_sub(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/syncFolder")
		Observable<ResultEntity<String>> syncFolder(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/syncContext")
		Observable<ResultEntity<String>> syncContext(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/syncPerspective")
		Observable<ResultEntity<String>> syncPerspective(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/syncContact")
		Observable<ResultEntity<String>> syncContact(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/syncArrAction")
		Observable<ResultEntity<String>> syncArrAction(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/syncPay")
		Observable<ResultEntity<String>> syncPay(@FieldMap Map<String, String> options);

		/**
		 * Like syncAction_TransFile, it declares no multipart parameter, so any image data goes
		 * only as form field strings.
		 */
		@FormUrlEncoded
		@POST("api/syncFeedback_TransImg")
		Observable<ResultEntity<String>> syncFeedback_TransImg(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/getUpdate")
		Observable<ResultEntity<String>> getUpdate(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/getUpdate_version")
		Observable<ResultEntity<String>> getUpdate_version(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/syncModePerspective")
		Observable<ResultEntity<String>> syncModePerspective(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/syncModeProject")
		Observable<ResultEntity<String>> syncModeProject(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/syncBook")
		Observable<ResultEntity<String>> syncBook(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/syncArrContact")
		Observable<ResultEntity<String>> syncArrContact(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/user/bindWechat")
		Observable<ResultEntity<String>> bindWechat(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/user/userinfo")
		Observable<ResultEntity<String>> userinfo(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/syncArrContact2")
		Observable<ResultEntity<String>> syncArrContact2(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/syncWebcal")
		Observable<ResultEntity<String>> syncWebcal(@FieldMap Map<String, String> options);

		@FormUrlEncoded
		@POST("api/getNotice")
		Observable<ResultEntity<String>> getNotice(@FieldMap Map<String, String> options);

    }
}
