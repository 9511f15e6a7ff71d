/*
 * Integer codes used with the SDK callbacks: general result codes, SDK event identifiers and
 * third-party login types. Values overlap across groups (Cancel and Login are both 1, QQ and
 * Logout both 2), so a code's meaning depends on which field it is read from.
 */
package com.privolin.game.utils;

public class SDKStatusCode {

    // 公共code
    public static final int SUCCESS = 0;//成功
    public static final int FAIL = -1;//失败
    public static final int Cancel = 1;//取消
    public static final int PERMISSION_GRANTED = 1001;// 动态权限申请
    public static final int SHARE_REQUEST_CODE = 10001; //分享


    //sdk event
    public static final int Login = 1;
    public static final int Logout = 2;
    public static final int Bind = 6;
    public static final int BindPhone = 7;
    public static final int LocalShare = 8;
    public static final int RealName = 9;
    public static final int BackToGame = 10;
    public static final int Billing = 11;

    //三方登录
    public static final int QQ = 2;
    public static final int WECHAT = 1;


}
