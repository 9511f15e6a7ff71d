/*
 * Holds one process-wide set of mutable session state shared across the login, account-binding,
 * Google sign-in, billing and configuration flows. Code reaches it through getInstance(), and
 * every setter returns the same instance, so calls can be chained. One flow stores a callback or
 * result, such as a purchase or billing callback, and later code reads it back through the
 * matching getter. clearData() resets most fields to their starting values, but it leaves
 * mShowLog, mBindResponseBean, mProductId and mLoginId as they were.
 */
package com.privolin.common;

import android.net.Uri;
import android.widget.PopupWindow;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.privolin.common.entity.BindResponseBean;
import com.privolin.common.entity.DeviceInfo;
import com.privolin.common.entity.GameParams;
import com.privolin.common.entity.LoginBean;
import com.privolin.common.entity.RoleInfo;
import com.privolin.common.listener.TTCallback;

public class DataStore {

    /**
     * Defaults to true, and clearData() does not reset it, so a value set through setShowLog()
     * lasts across clears.
     */
    private boolean mShowLog = true;
    private PopupWindow mPopup;
    private GoogleSignInClient mGoogleSigninClient;
    private String mGoogleClientID ;
    private BindResponseBean mBindResponseBean;
    private boolean isLogin;
    private TTCallback<LoginBean> mLoginListener;
    private TTCallback<LoginBean> mBindCallback;
    private TTCallback<Uri> mBitmapCallback;
    private String mLoginId;
    private RoleInfo mRoleInfo;
    private Purchase mPurchase;
    private LoginBean mLoginBean;
    /**
     * Declared with the raw TTCallback type, so the compiler does not check what onSuccess
     * receives here; the code that sets it and the code that calls it must agree on that type.
     */
    private TTCallback mBillingCallback;
    private SkuDetails mSkuDetails;
    private String mProductId;
    /**
     * Starts as "guest", and clearData() sets it back to "guest" rather than to null or empty.
     */
    private String mLoginType = "guest";
    private String baseUrl;         /* 接口基础url */

    private DeviceInfo deviceInfo;
    private GameParams gameParams;
    /**
     * Starts as an empty string rather than null, so getOpenId() never returns null unless null is
     * passed to setOpenId().
     */
    private String openId = "";


    /**
     * Like the other setters here, this returns this, so calls chain, e.g.
     * getInstance().setSkuDetails(d).setProductId(id).
     */
    public DataStore setSkuDetails(SkuDetails detail) {
        this.mSkuDetails = detail;
        return this;
    }

    public SkuDetails getSkuDetails() {
        return mSkuDetails;
    }

    /**
     * Drops the stored callbacks, clients, popup and purchase data and clears the login flag. The
     * string fields mGoogleClientID, baseUrl, openId and myTrade_seq become empty strings, not
     * null, so getters for them return "" after a clear.
     */
    public void clearData(){
        isLogin=false;
        mLoginListener=null;
        mBitmapCallback=null;
        mGoogleSigninClient=null;
        mPopup=null;
        mLoginType="guest";
        mGoogleClientID="";
        baseUrl="";
        deviceInfo=null;
        gameParams=null;
        openId="";
        mSkuDetails=null;
        mRoleInfo=null;
        mPurchase=null;
        mBillingCallback=null;
        mLoginBean=null;
        mBindCallback=null;
        myTrade_seq="";
    }

    public DataStore setLoginListener(TTCallback<LoginBean> callback){
        this.mLoginListener=callback;
        return this;
    }

    public TTCallback<LoginBean> getLoginListener() {
        return mLoginListener;
    }

    public DataStore setGoogleSignInClient(GoogleSignInClient googleSigninClient){
        this.mGoogleSigninClient = googleSigninClient;
        return this;
    }

    public String getGoogleClientID(){
        return mGoogleClientID;
    }
    public  GoogleSignInClient getGoogleSigninClient(){
        return mGoogleSigninClient;
    }

    /**
     * The argument is stored as mLoginType and is what getLoginType() returns.
     */
    public DataStore setLoginType(String userID){
        this.mLoginType = userID;
        return this;
    }

    public String getLoginType(){
        return mLoginType;
    }


    public DataStore setPopWindow(PopupWindow popupWindow){
        this.mPopup = popupWindow;
        return  this;
    }

    public  PopupWindow getPopWindow(){
        return mPopup;
    }

    public DataStore setGoogleClientId(String clientId){
        this.mGoogleClientID = clientId;
        return this;
    }

    public DataStore setBindResponseBean(BindResponseBean bindResponseBean){
        this.mBindResponseBean = bindResponseBean;
        return this;
    }

    public BindResponseBean getBindResponseBean(){
        return mBindResponseBean;
    }

    public DataStore setProductId(String productId){
        this.mProductId = productId;
        return this;
    }

    public String getProductId(){
        return mProductId;
    }

    public DataStore setLoginId(String loginId){
        this.mLoginId = loginId;
        return this;
    }
    public String getLoginId(){
        return mLoginId;
    }

    public DataStore setBitmapCallback(TTCallback<Uri> callback){
        this.mBitmapCallback = callback;
        return this;
    }

    public TTCallback<Uri> getBitmapCallback(){
        return mBitmapCallback;
    }


    public DataStore setOpenId(String openId){
        this.openId = openId;
        return this;
    }

    public String getOpenId(){
        return openId;
    }

    public RoleInfo getRoleInfo() {
        return mRoleInfo;
    }

    public DataStore setRoleInfo(RoleInfo roleInfo) {
        this.mRoleInfo = roleInfo;
        return this;
    }

    public DataStore setPurchase(Purchase purchase){
        this.mPurchase = purchase;
        return this;
    }

    public Purchase getPurchase(){
        return mPurchase;
    }


    public DataStore setBillingCallback(TTCallback ttCallback){
        this.mBillingCallback = ttCallback;
        return this;
    }

    public TTCallback getBillingCallback(){
        return  mBillingCallback;
    }


    public DataStore setLoginBean(LoginBean bean) {
        this.mLoginBean = bean;
        return this;
    }

    public LoginBean getLoginBean(){
        return mLoginBean;
    }


    public DataStore setBindCallback(TTCallback<LoginBean> callback){
        this.mBindCallback = callback;
        return this;
    }

    public TTCallback<LoginBean> getBindCallback(){
        return mBindCallback;
    }


    /**
     * Declared here rather than with the other fields. It is null until setTrade_seq() is called,
     * but clearData() sets it to "", so getTrade_seq() gives null before the first set and ""
     * after a clear.
     */
    private String myTrade_seq;

    public DataStore setTrade_seq(String trade_seq){
        this.myTrade_seq = trade_seq;
        return this;
    }

    public String getTrade_seq(){
        return this.myTrade_seq;
    }

    /**
     * Initialization-on-demand holder: the JVM initializes this nested class once, on the first
     * getInstance() call, so every caller, even on concurrent first calls, gets the same
     * DataStore.
     */
    private static class DataStoreHolder {
        private static final DataStore dataStore = new DataStore();
    }
    public static DataStore getInstance(){
        return DataStoreHolder.dataStore;
    }

    public boolean getShowLog() {
        return mShowLog;
    }

    public DataStore setShowLog(boolean show) {
        this.mShowLog = show;
        return this;
    }

    /**
     * False at start and after clearData(); only setLogin() changes it.
     */
    public boolean isLogin(){
        return this.isLogin;
    }

    public DataStore setLogin(boolean islogin){
        this.isLogin=islogin;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public DataStore setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public DataStore setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    public GameParams getGameParams() {
        return gameParams;
    }

    public DataStore setGameParams(GameParams gameParams) {
        this.gameParams = gameParams;
        return this;
    }
}
