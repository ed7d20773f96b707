/*
 * Declares the app's HTTP endpoints as Retrofit interfaces and hands out shared proxies for them,
 * plus a set of web-page and image URLs. IMain lists the portal service calls, each annotated with
 * an absolute URL built on PROJECT_PATH, so Retrofit sends them there whatever base URL its
 * instance has. BDApi holds one relative-path geosearch call and one call whose whole URL is
 * passed in. Callers get proxies only through main() or baiduApi(), which lazily create a single
 * Rs whose MainRetrofit supplies both. Every call returns an RxJava Observable, so a request is
 * sent only when it is subscribed.
 */
package cn.com.norronix.jiashan.api;

import cn.com.norronix.jiashan.api.model.AppVersion;
import cn.com.norronix.jiashan.api.model.Category;
import cn.com.norronix.jiashan.api.model.HomeMenu;
import cn.com.norronix.jiashan.api.model.ImageIcon;
import cn.com.norronix.jiashan.api.model.InstitutionDetail;
import cn.com.norronix.jiashan.api.model.JingbanWangdian;
import cn.com.norronix.jiashan.api.model.Response;
import cn.com.norronix.jiashan.api.model.ResponseBaidu;
import cn.com.norronix.jiashan.api.model.SearchResponse;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.api.model.VerifyToken;
import cn.com.norronix.jiashan.fragment.real.famauth.FamAuthBean;
import cn.com.norronix.jiashan.fragment.real.others.Other;
import cn.com.norronix.jiashan.multitype.model.AreaInfo;
import cn.com.norronix.jiashan.multitype.model.DynamicInfo;
import cn.com.norronix.jiashan.multitype.model.LbsResult;
import cn.com.norronix.jiashan.multitype.model.Message;
import cn.com.norronix.jiashan.multitype.model.News;
import cn.com.norronix.jiashan.multitype.model.NewsBean;
import cn.com.norronix.jiashan.multitype.model.RelationForm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class Rs {

    /**
     * Annotation values must be compile-time constants, which is why this is a static final String
     * joined to each path by plain concatenation; because the result carries a scheme and host,
     * changing this one value moves every IMain call.
     */
    public static final String PROJECT_PATH = "http://www.portal-service.example:8386/jsrs/";
    public static final String H5_PATH = "http://www.portal-service.example:8386/jiashan/";

    /**
     * Single shared instance, created on the first call to main() or baiduApi(); volatile so the
     * double-checked locking there publishes a fully built Rs to other threads.
     */
    private static volatile Rs rs;
    /**
     * Built once per Rs, so both proxies come from the same MainRetrofit and are reused by every
     * caller.
     */
    private MainRetrofit retrofit = new MainRetrofit();

    /**
     * Most calls authenticate by passing access_token as a query or form field rather than a
     * header; responses come wrapped in Response<T>, except the oauth/token calls, which return a
     * raw JsonObject.
     */
    public interface IMain {

        /**
         * Same endpoint and parameter as getMessageRead, so the two return the same loosely typed
         * JsonElement payload.
         */
        @GET(Rs.PROJECT_PATH + "/app/message/isRead")
        Observable<Response<JsonElement>> getNotReadCount(@Query("access_token") String token);

        @GET(PROJECT_PATH + "/app/message/isRead")
        Observable<Response<JsonElement>> getMessageRead(@Query("access_token") String access_token);

        /**
         * A request Cache-Control of max-age=10 accepts a cached response up to 10 seconds old,
         * which only matters if the OkHttp client has a cache; page_index and page_size are
         * forwarded unchanged.
         */
        @GET(PROJECT_PATH + "/app/news/list")
        @Headers("Cache-Control: max-age=10")
        Observable<Response<List<News>>> getNewsByCategory(@Query("categoryId") String categoryId,
                                                           @Query("page_index") int page_index,
                                                           @Query("page_size") int page_size);

        @GET(PROJECT_PATH + "/site/category/list")
        @Headers("Cache-Control: max-age=10")
        Observable<Response<List<Category>>> getCategoryByPid(@Query("parentId") String parentId);

        @GET(PROJECT_PATH + "/handle/office/network")
        Observable<Response<List<JingbanWangdian>>> getJingbanWangdian(@Query("page") int page,
                                                                       @Query("size") int size,
                                                                       @Query("type") int type,
                                                                       @Query("keyWord") String keyWord);

        @GET(PROJECT_PATH + "/app/news/server/list")
        Observable<Response<SearchResponse>> searchServiceAndNewsByKeyword(@Query("keywords") String keywords,
                                                                           @Query("page") int page,
                                                                           @Query("size") int size,
                                                                           @Query("version") String version);

        /**
         * Returns a JsonElement rather than a model, so the caller pulls the URL out itself;
         * returnPage and bizType travel as query parameters with the identity fields.
         */
        @GET(PROJECT_PATH + "/face-url")
        Observable<Response<JsonElement>> getFaceUrl(@Query("access_token") String access_token,
                                                     @Query("name") String name,
                                                     @Query("cardNo") String cardNo,
                                                     @Query("returnPage") String returnPage,
                                                     @Query("bizType") String bizType);

        /**
         * A POST that puts every value in the query string and sends no body; the raw Response
         * type gives the caller no typed body.
         */
        @POST(PROJECT_PATH + "/face/cert-result")
        Observable<Response> getFaceResult(@Query("params") String params,
                                           @Query("sign") String sign,
                                           @Query("access_token") String access_token);
        /**
         * Same endpoint as getCategoryByPid with parentId fixed to 9999 in the path, cached up to
         * 60 seconds instead of 10 when a cache exists.
         */
        @GET(PROJECT_PATH + "/site/category/list?parentId=9999")
        @Headers("Cache-Control: max-age=60")
        Observable<Response<List<Category>>> getParentCategory();

        /**
         * Same endpoint as getHomeNews, but with appId fixed in the path and the list parsed as
         * NewsBean instead of News.
         */
        @GET(PROJECT_PATH + "/site/post/indexList?appId=jsrs")
        Observable<Response<List<NewsBean>>> getHomeNewsBean();

        @GET(PROJECT_PATH + "/site/post/indexList")
        Observable<Response<List<News>>> getHomeNews();

        /**
         * Parses into the same HomeMenu model as getHomeMenu; the two differ only in endpoint.
         */
        @GET(PROJECT_PATH + "/app/get/server/catalog")
        Observable<Response<List<HomeMenu>>> getServiceMenu();

        @GET(PROJECT_PATH + "/app/get/index/catalog")
        Observable<Response<List<HomeMenu>>> getHomeMenu();

        /**
         * Sends both the idcard and access_token values along with page and size.
         */
        @GET(PROJECT_PATH + "/app/get/dynamic/list")
        Observable<Response<List<DynamicInfo>>> getDynamicInfo(@Query("idcard") String idcard,
                                                               @Query("page") int page,
                                                               @Query("size") int size,
                                                               @Query("access_token") String access_token);

        /**
         * Form-encoded, so the three fields go in the request body; deleteIgnoreDynamic takes the
         * same fields to undo it, and getIgnoredDynamicInfo lists what is currently ignored.
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/app/save/dynamic/ignore")
        Observable<Response> ignoreDynamic(@Field("access_token") String access_token,
                                           @Field("dynamicId") String dynamicId,
                                           @Field("type") int type);

        @FormUrlEncoded
        @POST(PROJECT_PATH + "/app/delete/dynamic/ignore")
        Observable<Response> deleteIgnoreDynamic(@Field("access_token") String access_token,
                                                 @Field("dynamicId") String dynamicId,
                                                 @Field("type") int type);

        @GET(PROJECT_PATH + "/app/get/dynamic/ignore/list")
        Observable<Response<List<DynamicInfo>>> getIgnoredDynamicInfo(@Query("access_token") String access_token);

        /**
         * Same endpoint as getMessagePublic, but takes type as an int and parses into the
         * multitype Message model.
         */
        @GET(PROJECT_PATH + "/app/message/list")
        Observable<Response<List<Message>>> getMessages(@Query("access_token") String access_token,
                                                        @Query("type") int type,
                                                        @Query("page") int page,
                                                        @Query("size") int size);

        /**
         * Differs from getMessages in taking type as a String, listing size before page, and
         * parsing into the api.model Message class.
         */
        @GET(PROJECT_PATH + "/app/message/list")
        Observable<Response<List<cn.com.norronix.jiashan.api.model.Message>>> getMessagePublic(@Query("access_token") String access_token,
                                                                                             @Query("type") String type,
                                                                                             @Query("size") int size,
                                                                                             @Query("page") int page);

        /**
         * Same endpoint as deleteMsg; this one declares Response<Void> so no body payload is
         * expected, while deleteMsg uses the raw Response type.
         */
        @GET(PROJECT_PATH + "/app/message/delete")
        Observable<Response<Void>> deleteMessage(@Query("access_token") String access_token,
                                                 @Query("messageId") String messageId);

        /**
         * Same endpoint as getMsgDetail, parsed into the multitype Message model instead of the
         * api.model one.
         */
        @GET(PROJECT_PATH + "/app/message/detail")
        Observable<Response<Message>> getMessageDetail(@Query("access_token") String access_token,
                                                       @Query("messageId") String messageId);

        /**
         * The phone number goes out in a form field named username; checkVerifycode and
         * forgetGesturePwd take the same sendType value.
         */
        @POST(PROJECT_PATH + "/user/sendMsg")
        @FormUrlEncoded
        Observable<Response<JsonElement>> generateVerifyCode(@Field("username") String mobile,
                                                             @Field("sendType") int sendType);

        /**
         * Unlike generateVerifyCode, sends mobile, code and sendType as query parameters on a POST
         * with no body.
         */
        @POST(PROJECT_PATH + "/user/verify/code")
        Observable<Response<JsonElement>> checkVerifycode(@Query("mobile") String mobile,
                                                          @Query("code") String verify,@Query("sendType") int sendType);

        /**
         * Sends both password and rePassword, plus verCode, so a code from generateVerifyCode
         * comes first.
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/user/password/register")
        Observable<Response<JsonElement>> register(@Field("certnum") String certnum,
                                                   @Field("name") String name,
                                                   @Field("username") String username,
                                                   @Field("verCode") String verCode,
                                                   @Field("password") String password,
                                                   @Field("rePassword") String rePassword);

        /**
         * Identical to loginBypwd in path and fields; the token response is returned as a raw
         * JsonObject, so the caller reads the token members directly.
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "oauth/token")
        Observable<JsonObject> login(@Field("username") String username,
                                                 @Field("password") String password,
                                                 @Field("client_id") String client_id,
                                                 @Field("client_secret") String secret,
                                                 @Field("grant_type") String grant_type);


        @FormUrlEncoded
        @POST(PROJECT_PATH + "oauth/token")
        Observable<JsonObject> loginBypwd(@Field("username") String username,
                                                 @Field("password") String password,
                                                 @Field("client_id") String client_id,
                                                 @Field("client_secret") String secret,
                                                 @Field("grant_type") String grant_type);

        @FormUrlEncoded
        @POST(PROJECT_PATH + "/user/forget/login/password")
        Observable<Response<JsonElement>> loginpwdForget(@Field("mobile") String mobile,
                                                         @Field("newPassword") String newPassword,
                                                         @Field("rePassword") String rePassword,
                                                         @Field("token") String token);

        @FormUrlEncoded
        @POST(PROJECT_PATH + "/user/password/reset")
        Observable<Response> getBackPassword(@Field("username") String username,
                                             @Field("certnum") String certnum,
                                             @Field("password") String pwd,
                                             @Field("rePassword") String rePwd,
                                             @Field("verCode") String code);

        /**
         * Posts to the token endpoint with refresh_token in place of username and password; the
         * grant_type argument tells the server which flow to apply.
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/oauth/token")
        Observable<JsonObject> refreshToken(@Field("client_id") String client_id,
                                            @Field("client_secret") String client_secret,
                                            @Field("grant_type") String grant_type,
                                            @Field("refresh_token") String refresh_token);

        @GET(PROJECT_PATH + "/user/info/local")
        Observable<Response<User>> getUser(@Query("access_token") String access_token);

        /**
         * Sends unitCode as a form field and passes no access_token.
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/service/1017")
        Observable<Response<InstitutionDetail>> getInstitutionDetail(@Field("unitCode") String unitCode);

        /**
         * sysType=android is fixed in the path, so no arguments are needed.
         */
        @GET(PROJECT_PATH + "/app/version/info?sysType=android")
        Observable<Response<AppVersion>> getAppVersion();

        /**
         * A POST with access_token in the query and no body.
         */
        @POST(PROJECT_PATH + "/user/isSet/payPassword")
        Observable<Response<JsonElement>> hasPaypwd(@Query("access_token") String access_token);


        /**
         * Carries both access_token and a separate token field, as do loginpwdForget and
         * setPaypwd.
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/user/forget/pay/password")
        Observable<Response<JsonElement>> forgetPaypwd(@Field("access_token") String access_token,
                                                       @Field("newPassword") String newPassword,
                                                       @Field("rePassword") String rePassword,
                                                       @Field("token") String token);

        @FormUrlEncoded
        @POST(PROJECT_PATH + "/user/modify/pay/password")
        Observable<Response<JsonElement>> changePaypwd(@Field("access_token") String access_token,
                                                       @Field("password") String password,
                                                       @Field("newPassword") String newPassword,
                                                       @Field("rePassword") String rePassword);

        /**
         * Needs the old password and a verCode besides the new password, with the token last.
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/user/modify/password")
        Observable<Response<JsonElement>> changePwd(@Field("oldPassword") String oldPassword,
                                                    @Field("newPassword") String newPassword,
                                                    @Field("verCode") String code,
                                                    @Field("access_token") String token);

        @FormUrlEncoded
        @POST(PROJECT_PATH + "/user/setting/pay/password")
        Observable<Response<JsonElement>> setPaypwd(@Field("access_token") String access_token,
                                                    @Field("payPwd") String payPwd,
                                                    @Field("rePayPwd") String rePayPwd,
                                                    @Field("token") String token);

        /**
         * The argument is named id but is sent as the username query parameter.
         */
        @GET(PROJECT_PATH + "/user/password/find")
        Observable<Response> passwordFindCheckMobile(@Query("username") String id);

        @FormUrlEncoded
        @POST(PROJECT_PATH + "/user/modify/mobile")
        Observable<Response> changeMobile(@Field("newPhoneNo") String phone,
                                          @Field("verCode") String code,
                                          @Field("password") String pwd,
                                          @Field("access_token") String token);

        /**
         * Posts to /user/verify/mobile with username, verCode and sendType.
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/user/verify/mobile")
        Observable<Response> forgetGesturePwd(@Field("username") String username,
                                              @Field("verCode") String code,
                                              @Field("sendType") int type);

        /**
         * Sends the device identifiers loginDevice and registerid as form fields with the token.
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/user/kickErrorUser")
        Observable<Response> kickUser(@Field("access_token") String access_token,
                                      @Field("loginDevice") String loginDevice,
                                      @Field("registerid") String registerid);

        /**
         * Card number and token go in the query string of a bodiless POST.
         */
        @POST(PROJECT_PATH + "/social/card/bind")
        Observable<Response> bindsmCard(@Query("cardNum") String cardNum,
                                        @Query("access_token") String access_token);

        /**
         * type is sent as a String form field here, unlike the int type of getMessages.
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/message/detail/all")
        Observable<Response> msgAllRead(@Field("access_token") String token,
                                        @Field("type") String type);

        /**
         * Takes a caller-built RequestBody as the whole request body, so the caller sets the
         * multipart content type and parts; no access_token is added here.
         */
        @POST(PROJECT_PATH + "/user/upload/avatar")
        Observable<Response<ImageIcon>> updateHeadPhoto(@retrofit2.http.Body RequestBody multipartBody);

        @GET(PROJECT_PATH + "/app/message/delete")
        Observable<Response> deleteMsg(@Query("access_token") String token,
                                       @Query("messageId") String messageId);

        @GET(PROJECT_PATH + "/app/message/detail")
        Observable<Response<cn.com.norronix.jiashan.api.model.Message>> getMsgDetail(@Query("access_token") String token,
                                                                                   @Query("messageId") String messageId);

        /**
         * All the message ids travel in one string form field named list.
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/message/delete/bitch")
        Observable<Response> msgBitchDelete(@Field("access_token") String token,
                                            @Field("list") String list);

        /**
         * Returns a VerifyToken; rebindPhone takes a verifyToken field alongside the new phone and
         * code.
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/user/verify/social-card")
        Observable<Response<VerifyToken>> verifySsn(@Field("name") String name,
                                                    @Field("certNum") String certNum,
                                                    @Field("cardNum") String cardNum,
                                                    @Field("access_token") String token);

        @FormUrlEncoded
        @POST(PROJECT_PATH + "/user/bind/social/card")
        Observable<Response> bindSsnCard(@Field("access_token") String token,
                                         @Field("certNum") String certNum,
                                         @Field("cardNum") String cardNum,
                                         @Field("passwd") String passwd);

        @FormUrlEncoded
        @POST(PROJECT_PATH + "/user/rebind/phone")
        Observable<Response> rebindPhone(@Field("newPhone") String newPhone,
                                         @Field("code") String code,
                                         @Field("verifyToken") String verifyToken,
                                         @Field("access_token") String token);

        /**
         * Every value, including the SMS code and token, goes in the query string of a bodiless
         * POST.
         */
        @POST(PROJECT_PATH + "/social/card/loss")
        Observable<Response> socialCardLoss(@Query("certNum") String certNum,
                                            @Query("cardNum") String cardNum,
                                            @Query("name") String name,
                                            @Query("phoneNo") String phoneNo,
                                            @Query("code") String code,
                                            @Query("access_token") String token);

        /**
         * Like bindRelation, unbindRelation and getRelationPhone, sends access_token in the query
         * and a caller-built RequestBody as the body.
         */
        @POST(PROJECT_PATH + "/family/query")
        Observable<Response<List<RelationForm>>> getRelationList(@Query("access_token") String access_token, @retrofit2.http.Body RequestBody multipartBody);

        @POST(PROJECT_PATH + "/family/grant")
        Observable<Response> bindRelation(@Query("access_token") String access_token, @retrofit2.http.Body RequestBody multipartBody);


        @POST(PROJECT_PATH + "/family/release")
        Observable<Response> unbindRelation(@Query("access_token") String access_token, @retrofit2.http.Body RequestBody multipartBody);

        /**
         * Sends username, phone and access_token as query parameters.
         */
        @POST(PROJECT_PATH + "/family/sendSms")
        Observable<Response<JsonElement>> generateRelationCode(@Query("username") String username,
                                                               @Query("phone") String phone,
                                                               @Query("access_token") String access_token);

        @POST(PROJECT_PATH + "/family/socialSecPhone")
        Observable<Response<String>> getRelationPhone(@Query("access_token") String access_token, @retrofit2.http.Body RequestBody multipartBody);


        /**
         * Takes the member's idcard, cardNo, memberName, relative and time plus the account
         * holder's certNum, cardNum, name, phoneNo and SMS code, all as query parameters.
         */
        @POST(PROJECT_PATH + "/family/solidarity/bind")
        Observable<Response> family_solidarity_bind(@Query("idcard") String idcard, @Query("cardNo") String cardNo, @Query("memberName") String memberName, @Query("relative") String relative, @Query("time") String time,
                                                    @Query("access_token") String access_token, @Query("certNum") String certNum, @Query("cardNum") String cardNum, @Query("name") String name, @Query("phoneNo") String phoneNo, @Query("code") String code);

        /**
         * granterList is one string parameter, so every granter goes in a single value.
         */
        @POST(PROJECT_PATH + "/family/solidarity/unbind")
        Observable<Response> family_solidarity_unbind(@Query("name") String name, @Query("certNum") String certNum, @Query("granterList") String granterList, @Query("cardNum") String cardNum, @Query("phoneNo") String phoneNo, @Query("code") String code, @Query("access_token") String access_token);

        /**
         * Takes the same first nine parameters as family_solidarity_bind but no phoneNo or code.
         */
        @POST(PROJECT_PATH + "/family/solidarity/info/check")
        Observable<Response> family_solidarity_info_check(@Query("idcard") String idcard, @Query("cardNo") String cardNo, @Query("memberName") String memberName, @Query("relative") String relative, @Query("time") String time, @Query("access_token") String access_token, @Query("certNum") String certNum, @Query("cardNum") String cardNum, @Query("name") String name);

        /**
         * page and size are Strings here, unlike the int paging parameters of the other list
         * calls.
         */
        @GET(PROJECT_PATH + "/family/solidarity/list")
        Observable<Response<List<FamAuthBean>>> family_solidarity_list(@Query("access_token") String token,
                                                                       @Query("certNum") String certNum,
                                                                       @Query("cardNum") String cardNum,
                                                                       @Query("name") String name,
                                                                       @Query("page") String page,
                                                                       @Query("size") String size);

        @POST(PROJECT_PATH + "/insuredPerson/delete")
        Observable<Response> insuredPerson_delete(@Query("id") String id, @Query("access_token") String token);

        @POST(PROJECT_PATH + "/insuredPerson/list")
        Observable<Response<List<Other>>> insuredPerson_list(@Query("authId") String authId, @Query("access_token") String access_token);

        /**
         * parent is passed as a String query value, and each call returns the AreaInfo list for
         * that parent.
         */
        @GET(PROJECT_PATH + "/family/city")
        Observable<Response<List<AreaInfo>>> getAreaInfoList(@Query("access_token") String access_token, @Query("parent") String parent);


    }

    /**
     * Paths here are relative, so they resolve against the base URL of the Retrofit instance that
     * builds this proxy in MainRetrofit.
     */
    public interface BDApi {

        /**
         * location is sent as a preformatted string and radius as an int query parameter.
         */
        @GET("geosearch/v3/nearby")
        Observable<ResponseBaidu> getLocalHospictals(
                @Query("ak") String ak,
                @Query("geotable_id") String geotable,
                @Query("mcode") String mcode,
                @Query("location") String location,
                @Query("radius") int radius);

        @GET()
        Observable<LbsResult> lbsSearch(@Url String url);
    }


    /**
     * The unsynchronized null test keeps later calls lock-free, and the second test inside the
     * lock stops two threads that both saw null from each creating an Rs.
     */
    public static IMain main() {
        if (null == rs) {
            synchronized (Rs.class) {
                if (null == rs) {
                    rs = new Rs();
                }
            }
        }
        // Returns the proxy held by MainRetrofit rather than building one, so every caller shares
        // it.
        return rs.retrofit.main;
    }

    /**
     * Uses the same lazy creation as main(); whichever of the two runs first creates the Rs that
     * both return from.
     */
    public static BDApi baiduApi() {
        if (null == rs) {
            synchronized (Rs.class) {
                if (null == rs) {
                    rs = new Rs();
                }
            }
        }
        return rs.retrofit.bdApi;
    }

    /**
     * Appends a page name and a fixed query string to MainRetrofit.WEB_HOST; getInsuredInfo,
     * getPersonalInterest, getPaymentInfo, getTreatmentRecord and getMedicalInsure use the same
     * deploy and permissions query and differ only in the page name.
     */
    public static String getPensionIssued() {
        return MainRetrofit.WEB_HOST + "yljff.html?deploy=name,idcard,token,cardNo&permissions=login,realName";
    }

    public static String getInsuredInfo() {
        return MainRetrofit.WEB_HOST + "canbaoxinxi.html?deploy=name,idcard,token,cardNo&permissions=login,realName";
    }

    public static String getPersonalInterest() {
        return MainRetrofit.WEB_HOST + "grqyd.html?deploy=name,idcard,token,cardNo&permissions=login,realName";
    }

    public static String getPaymentInfo() {
        return MainRetrofit.WEB_HOST + "jiaofeijilu.html?deploy=name,idcard,token,cardNo&permissions=login,realName";
    }

    public static String getTreatmentRecord() {
        return MainRetrofit.WEB_HOST + "jzjl.html?deploy=name,idcard,token,cardNo&permissions=login,realName";
    }

    /**
     * Values are joined without URL encoding, so versionName "1.2" and versionCode 12 give
     * WEB_HOST + "about_us?versionName=1.2&versionCode=12".
     */
    public static String getAboutUs(String versionName, int versionCode) {
        return MainRetrofit.WEB_HOST + "about_us?versionName=" + versionName + "&versionCode=" + versionCode;
    }

    /**
     * This and the next two image paths begin with a slash and are appended to WEB_HOST as-is,
     * unlike the page names above.
     */
    public static String getDefaultHospitalImageUrl() {
        return MainRetrofit.WEB_HOST + "/app/images/hospital.png";
    }

    public static String getDefaultBankImageUrl() {
        return MainRetrofit.WEB_HOST + "/app/images/bank.png";
    }

    public static String getDefaultgovernmentImageUrl() {
        return MainRetrofit.WEB_HOST + "/app/images/government.png";
    }

    public static String getMedicalInsure() {
        return MainRetrofit.WEB_HOST + "yibaozhanghu.html?deploy=name,idcard,token,cardNo&permissions=login,realName";
    }
}
