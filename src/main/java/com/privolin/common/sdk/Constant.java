/*
 * Holds the shared keys, login type names and server endpoints, where each endpoint is a path
 * joined to a base URL that is read from DataStore when this class is initialized.
 */
package com.privolin.common.sdk;

import com.privolin.common.DataStore;

public class Constant {

    public static final int TOKEN_EXPIRED = 30001;
    public static final String EXTRA_URL = "extra_url";


    /**
     * Key names and login type tags shared by the login and storage code.
     */
    public static final String LOGIN_BEAN = "login_bean_qtz";
    public static final String IS_BIND = "is_bind";
    public static final String GUEST = "guest";
    public static final String FACEBOOK = "facebook";
    public static final String FACEBOOK_BIND = "facebook_bind";
    public static final String TWITTER = "twitter";
    public static final String GOOGLE = "google";
    public static final String GOOGLE_BIND = "google_bind";
    public static final String ACCESS_TOKEN="access_token";
    public static final String ACCOUNT = "Account";
    public static final String USERAGENT = "Mozilla/5.0 (Linux; Android 5.0; SM-G900P Build/LRX21T) AppleWebKit/537.36 (KHTML, like Gecko)Chrome/70.0.3538.77 Mobile Safari/537.36";


    //测试环境地址
    public static final String BASE_URL_TEST = "https://www.gameportal.example/";
    //正式服务器地址
    public static final String BASE_URL_OFFICIAL = "https://www.gameportal.example/";


    /**
     * Read once, at class initialization, so every URL below keeps the base URL DataStore held at
     * that moment. Constants such as BASE_URL_OFFICIAL and KEY_ROLE_INFO are compile-time
     * constants and are inlined, so using them does not initialize the class; the first use of a
     * URL field does.
     */
    public static final String BASE_URL = DataStore.getInstance().getBaseUrl();
    //注册
    public static final String URL_REGISTER = BASE_URL + "oauth2/register";
    //获取用户信息
    public static final String URL_GET_USER_INFO = BASE_URL + "oauth2/login";

    //user登录
    public static final String URL_USER_LOGIN = BASE_URL + "oauth2/userToken";
    //guest登录
    public static final String URL_GUEST_LOGIN = BASE_URL + "oauth2/visitorToken";
    //firebase 绑定
    public static final String URL_FIREBASE_TOKEN = BASE_URL + "oauth2/firebaseToken";
    //获取邮箱验证码
    public static final String URL_EMAIL_VCODE = BASE_URL + "oauth2/emailVerifySend";
    //校验邮箱验证码
    public static final String URL_EMAIL_VERIFY = BASE_URL + "oauth2/emailVerify";
    //绑定firebase
    public static final String URL_EMAIL_BIND = BASE_URL + "oauth2/firebaseBind";
    //refresh_token
    public static final String URL_REFRESH_TOKEN = BASE_URL + "oauth2/refreshToken";
    //google支付校验
    public static final String URL_BILLING_CHECK = BASE_URL + "overseas/google/verify";
    //google支付重新校验
    public static final String URL_BILLING_RECHECK = BASE_URL + "overseas/google/reCheck";
    //生成我方订单
    public static final String URL_ORDER_CREATE = BASE_URL + "overseas/google/order";


    //其他url
    public static final String URL_FACEBOOK = "https://www.facebook.com/example-game-page/";
    public static final String URL_TWITTER = "https://twitter.com/example_game";


    /**
     * Preference key under which billing saves the role JSON and createOrderFirst reads it back.
     */
    public static final String KEY_ROLE_INFO = "KEY_ROLE_INFO";
    public static final String LIST_PURCHASE_PARAMS = "list_purchase_params";
    public static final String LIST_BILLING_DATA = "LIST_BILLING_DATA";
    public static final String LIST_LOGIN_BEAN = "list_login_bean";
}
