/*
 * Acts as the singleton entry point the game calls into. Login, binding, account switching and
 * sharing go straight to LoginManager and ShareUtils, while billing stores the product, role info
 * and callback in DataStore and opens GoogleBillingActivity. onCreate loads manifest metadata into
 * DataStore, creates the BillingManager with UpdateListener, and resubmits verification requests
 * saved earlier. When a consumed purchase reports result 0, the listener sends it to the server
 * for verification, creating a server order first if DataStore holds no trade sequence. Failed
 * verifications are retried, then persisted for the next onCreate, and onDestroy releases the
 * billing manager and clears DataStore.
 */
package com.privolin.common.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.facebook.FacebookSdk;
import com.kochava.base.Tracker;
import com.privolin.common.DataStore;
import com.privolin.common.entity.BindResponseBean;
import com.privolin.common.entity.DeviceInfo;
import com.privolin.common.entity.GameParams;
import com.privolin.common.entity.LoginBean;
import com.privolin.common.entity.RoleInfo;
import com.privolin.common.entity.TokenData;
import com.privolin.common.entity.TokenDataWarper;
import com.privolin.common.listener.FbShareListener;
import com.privolin.common.listener.TTCallback;
import com.privolin.common.net.CallBackUtil;
import com.privolin.common.net.UrlHttpUtil;
import com.privolin.common.sdk.billing.BillingBean;
import com.privolin.common.sdk.billing.BillingManager;
import com.privolin.common.sdk.billing.CreateOrder;
import com.privolin.common.sdk.billing.CreateOrderBean;
import com.privolin.common.sdk.billing.GoogleBillingActivity;
import com.privolin.common.sdk.billing.InAppPurchase;
import com.privolin.common.sdk.billing.PayBean;
import com.privolin.common.sdk.billing.PurchaseParams;
import com.privolin.common.sdk.login.LoginManager;
import com.privolin.common.sdk.photo.PhotoHelper;
import com.privolin.common.sdk.share.ShareUtils;
import com.privolin.common.utils.BillingListSave;
import com.privolin.common.utils.DeviceUtil;
import com.privolin.common.utils.FastJson;
import com.privolin.common.utils.L;
import com.privolin.common.utils.LanguageUtils;
import com.privolin.common.utils.ListSave;
import com.privolin.common.utils.PurchaseParamsListSave;
import com.privolin.common.utils.ResourceUtil;
import com.privolin.common.utils.SharedPreferenceUtil;
import com.privolin.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseCommonApi implements BaseApi {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed object.
     */
    private static volatile BaseCommonApi instance;

    private BillingManager mBillingManager;
    /**
     * Set by checkPurchase during onCreate, and later used as the context for preferences,
     * ListSave and PurchaseParamsListSave in the billing flow and in the response handlers.
     */
    Activity activity;

    /**
     * Counts failed verification posts in requestPurchase; it is a single instance field, so every
     * purchase shares the same count.
     */
    int retry = 0;



    /**
     * Written only by the refreshToken response handler and returned by refreshToken.
     */
    String mAccessToken = "";



    /**
     * Double-checked locking: the unlocked null test skips synchronization once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * creating one.
     */
    public static BaseCommonApi getInstance() {
        if (instance == null) {
            synchronized (BaseCommonApi.class) {
                if (instance == null) {
                    instance = new BaseCommonApi();
                    L.d("-->", "======================= BaseCommonApi create() =======================");
                }
            }
        }
        return instance;
    }

    public void login(Activity activity, TTCallback<LoginBean> callback) {
        L.d("-->", "======================= BaseCommonApi login() =======================");

        LoginManager.getInstance().showLoginDialog(activity, callback);
    }

    public void bindAccount(Activity activity, TTCallback<LoginBean> callback) {
        L.d("-->", "======================= BaseCommonApi bindAccount() =======================");
        LoginManager.getInstance().bind(activity, callback);
    }

    public void share(Activity activity, String shareUrl, final FbShareListener listener) {
        L.d("-->", "======================= BaseCommonApi share() =======================");
        ShareUtils.getInstance().fbShare(activity, shareUrl, listener);
    }

    public void share(Activity activity, Bitmap screenShot, final FbShareListener listener) {
        L.d("-->", "======================= BaseCommonApi share() =======================");
        ShareUtils.getInstance().fbShare(activity, screenShot, listener);
    }

    /**
     * Needs a stored LoginBean with a non-empty username; otherwise it shows a toast and returns
     * without ever calling the callback.
     */
    public void billing(Activity activity, String productId, RoleInfo roleInfo, TTCallback callback) {
        L.d("-->", "======================= BaseCommonApi billing() =======================");

        LoginBean data = DataStore.getInstance().getLoginBean();

        if (data != null) {
            if (TextUtils.isEmpty(data.getUsername())) {
                ToastUtils.instance(activity).showShortToast(ResourceUtil.getStringId(activity, "please_login_first"));
                return;
            }
        }
        else {
            ToastUtils.instance(activity).showShortToast(ResourceUtil.getStringId(activity, "please_login_first"));
            return;
        }


        // DataStore keeps the product id for order creation, and the callback is read back once
        // GoogleBillingActivity finishes the purchase.
        DataStore.getInstance().setProductId(productId);
        DataStore.getInstance().setRoleInfo(roleInfo);
        // The role info is also saved as JSON under KEY_ROLE_INFO, because createOrderFirst
        // rebuilds it from preferences rather than from DataStore.
        SharedPreferenceUtil.savePreference(this.activity, Constant.KEY_ROLE_INFO, FastJson.toJson(roleInfo));

        L.e("-->role_info", FastJson.toJson(roleInfo));


        DataStore.getInstance().setBillingCallback(callback);
        GoogleBillingActivity.open(activity);
    }

    public void changeAccount(Activity activity, TTCallback<LoginBean> callback) {
        L.d("-->", "======================= BaseCommonApi changeAccount() =======================");
        LoginManager.getInstance().changeAccount(activity, callback);
    }

    /**
     * The order matters: saveConfigParams fills DataStore (game ids, base URL) before anything
     * posts to a server URL, and checkPurchase sets the activity field that the rePurchase
     * response handler needs to remove saved entries.
     */
    @Override
    public void onCreate(Activity activity) {
        L.d("-->", "======================= BaseCommonApi onCreate() =======================");


        saveConfigParams(FacebookSdk.getApplicationContext());
        checkPurchase(activity,false);

        rePurchase(activity);


    }

    /**
     * Posts every saved PurchaseParams entry; an entry is removed only when its own post succeeds,
     * so failed entries stay stored for the next onCreate.
     */
    private void rePurchase(Activity activity){
        List<PurchaseParams> listData = PurchaseParamsListSave.getInstance().getDataList(activity);
        if (listData != null && listData.size() != 0){
            for (int i = 0; i < listData.size(); i++) {
                requestPurchaseThen(listData,i);
            }
        }
    }

    /**
     * Sends the same fields that requestPurchase sends, with the stored InAppPurchase turned back
     * into JSON text by getInAppPurchase.
     */
    private void requestPurchaseThen(List<PurchaseParams> listData,int position){
        PurchaseParams purchaseParams = listData.get(position);
        Map<String, String> params = new HashMap<>();
        params.put("game_id", purchaseParams.getGame_id());
        params.put("trade_seq", purchaseParams.getTrade_seq());
        String inAppPurchaseStr = getInAppPurchase(purchaseParams.getIn_app_purchase());
        L.e("-->in_app_purchase_p",inAppPurchaseStr);
        params.put("in_app_purchase", inAppPurchaseStr);
        params.put("in_app_signature", purchaseParams.getIn_app_signature());
        params.put("amount", purchaseParams.getAmount());
        params.put("currency", purchaseParams.getCurrency());
        params.put("product_name", purchaseParams.getProduct_name());
        params.put("quantity", purchaseParams.getQuantity());
        UrlHttpUtil.post(Constant.URL_BILLING_CHECK, params, new CallBackUtil.CallBackStringWarp() {

            @Override
            public void onResponseData(String data) {
                PurchaseParamsListSave.getInstance().removeData(activity,purchaseParams);
            }

            @Override
            public void onFailureData(int code, String msg) {

            }
        });
    }

    private void reCheckBillingOrder(Activity activity){
        List<BillingBean> listData = BillingListSave.getInstance().getDataList(activity);
        if (listData != null && listData.size() != 0){
            for (int i = 0; i < listData.size(); i++) {
                requestReCheck(listData,i);
            }
        }
    }

    private void requestReCheck(List<BillingBean> listData,int position){
        BillingBean billingBean = listData.get(position);
        Map<String,String> params = new HashMap<>();
        params.put("game_id",billingBean.getGame_id());
        String inAppPurchaseStr = getInAppPurchase(billingBean.getIn_app_purchase());
        L.e("-->in_app_purchase",inAppPurchaseStr);
        params.put("in_app_purchase",inAppPurchaseStr);
        params.put("in_app_signature",billingBean.getIn_app_signature());
        params.put("access_token",billingBean.getAccess_token());
        UrlHttpUtil.post(Constant.URL_BILLING_RECHECK, params, new CallBackUtil.CallBackStringWarp() {

            @Override
            public void onResponseData(String data) {
                BillingListSave.getInstance().removeData(activity,billingBean);
            }

            @Override
            public void onFailureData(int code, String msg) {

            }
        });
    }

    /**
     * Builds the purchase JSON by hand, appending values as they are: the string fields are
     * quoted, while purchaseTime, purchaseState and acknowledged are not. For example, orderId
     * "A1", purchaseTime 1000, state 0 and not acknowledged give
     * {"orderId":"A1",…,"purchaseTime":1000,"purchaseState":0,…,"acknowledged":false}.
     */
    private String getInAppPurchase(InAppPurchase inAppPurchase){
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"").append("orderId").append("\"").append(":").append("\"").append(inAppPurchase.getOrderId()).append("\"").append(",");
        sb.append("\"").append("packageName").append("\"").append(":").append("\"").append(inAppPurchase.getPackageName()).append("\"").append(",");
        sb.append("\"").append("productId").append("\"").append(":").append("\"").append(inAppPurchase.getProductId()).append("\"").append(",");
        sb.append("\"").append("purchaseTime").append("\"").append(":").append(inAppPurchase.getPurchaseTime()).append(",");
        sb.append("\"").append("purchaseState").append("\"").append(":").append(inAppPurchase.getPurchaseState()).append(",");
        sb.append("\"").append("purchaseToken").append("\"").append(":").append("\"").append(inAppPurchase.getPurchaseToken()).append("\"").append(",");
        sb.append("\"").append("acknowledged").append("\"").append(":").append(inAppPurchase.isAcknowledged());
        sb.append("}");
        return sb.toString();
    }

    /**
     * Each call replaces the stored activity and the BillingManager. Purchase and consumption
     * events reach UpdateListener, and isTest is passed through unchanged (onCreate passes false).
     */
    private void checkPurchase(Activity activity,boolean isTest){
        this.activity = activity;
        mBillingManager = new BillingManager(activity,new UpdateListener(),isTest);
    }

    /**
     * The result goes to Facebook only when ShareUtils has created a Facebook callback manager;
     * LoginManager takes the Google sign-in result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // sCallbackManager is static and is only set once ShareUtils has started a Facebook share,
        // so before that only LoginManager gets the result.
        if (ShareUtils.sCallbackManager != null) {
            ShareUtils.sCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        LoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        L.d("-->", "======================= BaseCommonApi onDestroy() =======================");
        // The null check covers an onDestroy that arrives without an earlier onCreate, because
        // checkPurchase is the only place the manager is created.
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
        LoginManager.getInstance().dissMissLoginDialog();

        // Clearing DataStore drops the product id, trade sequence and billing callback, so a later
        // billing call starts over.
        DataStore.getInstance().clearData();
    }

    /**
     * Wraps the key as a Tracker event name and sends it immediately, with no extra attributes.
     */
    public void commitEvent(String key) {
        Tracker.Event event = new Tracker.Event(key);
        Tracker.sendEvent(event);
    }

    /**
     * Reads GID, client credentials, Google client id, base URL and logging switch from the
     * application's manifest meta-data and stores them in DataStore with device details. If the
     * package lookup fails, every value keeps its initial default: empty strings and logging on.
     */
    private void saveConfigParams(Context mContext) {
        LanguageUtils.initLanguage(mContext);
        String GID = "";
        String CLIENT_ID = "";
        String CLIENT_SECRET = "";
        String GOOGLE_CLIENT_ID = "";
        String BASE_URL = "";
        boolean SHOW_TOAST = true;

        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // Concatenating with "" turns a missing key into the text "null", so absent values
                // are stored as "null" rather than as null.
                GID = appInfo.metaData.get("GID") + "";
                CLIENT_ID = appInfo.metaData.get("CLIENT_ID") + "";
                CLIENT_SECRET = appInfo.metaData.get("CLIENT_SECRET") + "";
                GOOGLE_CLIENT_ID = appInfo.metaData.get("GOOGLE_CLIENT_ID") + "";
                // IS_TEST holds a custom base url; empty, "null", "0" or "1" fall back to the official one
                BASE_URL = appInfo.metaData.get("IS_TEST") + "";
                if (TextUtils.isEmpty(BASE_URL) || "null".equals(BASE_URL) || "0".equals(BASE_URL) || "1".equals(BASE_URL)) {
                    BASE_URL = Constant.BASE_URL_OFFICIAL;
                }
                // Only the exact value "0" turns logging off; a missing SHOW_LOG becomes "null"
                // and leaves it on.
                SHOW_TOAST = !(appInfo.metaData.get("SHOW_LOG") + "").equals("0");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        DeviceInfo deviceInfo = new DeviceInfo();
        GameParams gameParams = new GameParams();

        gameParams.setGid(GID);
        gameParams.setClient_id(CLIENT_ID);
        gameParams.setClient_secret(CLIENT_SECRET);

        String version = "";
        // The version text comes from the string resource named "text_version", looked up by name
        // through ResourceUtil.
        int vCode = ResourceUtil.getStringId(mContext, "text_version");
        version = mContext.getResources().getString(vCode);

        deviceInfo.setVersion(version);
        deviceInfo.setRefer("android");
        deviceInfo.setDevice_manufacturer(DeviceUtil.getOsName());
        deviceInfo.setDevice_model(DeviceUtil.getModel());
        deviceInfo.setDevice_id(DeviceUtil.getGUID(mContext));


        // The one flag drives both the L log switch and DataStore's showLog value.
        L.setProLog(SHOW_TOAST);
        DataStore.getInstance()
                .setDeviceInfo(deviceInfo)
                .setGameParams(gameParams)
                .setGoogleClientId(GOOGLE_CLIENT_ID)
                .setBaseUrl(BASE_URL)
                .setShowLog(SHOW_TOAST);


    }

    /**
     * Inner class so its callbacks can reach mBillingManager and the verification methods of the
     * enclosing instance.
     */
    public class UpdateListener implements BillingManager.BillingUpdatesListener {

        private static final String TAG = "checkPurchase";

        @Override
        public void onBillingClientSetupFinished() {
        }

        /**
         * Only result 0 leads to server verification through requestPurchaseWarp; any other result
         * is logged and nothing more happens.
         */
        @Override
        public void onConsumeFinished(String token, int result) {
            if (result == 0) {
                Log.d(TAG, "Purchase token: " + token + ", result: " + result +  ",produce_id: "
                        + DataStore.getInstance().getProductId() + ",package_name: " + FacebookSdk.getApplicationContext().getPackageName());
                Log.d(TAG, "Consumption successful. Provisioning.");


                requestPurchaseWarp();
            } else {
                Log.d(TAG, "Consumption failed. Provisioning.");
            }

            Log.d(TAG, "End consumption flow.");
        }

        @Override
        public void onPurchaseUpdated(List<ConsumeParams> purchases) {


            // Each reported purchase is consumed, and the outcome comes back through
            // onConsumeFinished.
            for (ConsumeParams purchase : purchases) {
                mBillingManager.consumeAsync(purchase);
            }
        }

        @Override
        public void onPurchaseFailed() {
        }

    }

    /**
     * On success it stores the bean held in DataStore's BindResponseBean into ListSave, using the
     * context held in that same response; false does nothing.
     */
    public void onBindAccountResponse(boolean isSuccess) {
        if (isSuccess) {
            BindResponseBean bindResponseBean = DataStore.getInstance().getBindResponseBean();
            ListSave.getInstance().setData(bindResponseBean.getContext(), bindResponseBean.getBean());
        }
    }

    /**
     * Builds a PhotoHelper for the given mode and callback and shows its photo popup.
     */
    public void changeHeadPhoto(Activity activity, int mode, TTCallback<Uri> callback) {
        PhotoHelper.getInstance(activity, mode, callback).showPhotoPop();

    }


    /**
     * A trade sequence already in DataStore is reused, so the server order is created at most once
     * per stored trade sequence. Otherwise createOrderFirst gets one and then continues to
     * requestPurchase.
     */
    private void requestPurchaseWarp() {

        if (!TextUtils.isEmpty(DataStore.getInstance().getTrade_seq())) {
            requestPurchase();
        } else {
            createOrderFirst();
        }
    }

    private void createOrderFirst() {
        Map<String, String> map = new HashMap<>();

        map.put("game_id", DataStore.getInstance().getGameParams().getGid());


        // Index 0 of ListSave is treated as the current login; a missing bean or open_id sends an
        // empty open_id.
        LoginBean loginBean = (LoginBean) ListSave.getInstance().getData(activity, 0);

        map.put("open_id", loginBean != null && loginBean.getOpen_id() != null ? loginBean.getOpen_id() : "");
        map.put("packageName", activity.getPackageName());


        String json = (String) SharedPreferenceUtil.getPreference(activity, Constant.KEY_ROLE_INFO, "");

        RoleInfo roleInfo = (RoleInfo) FastJson.pareseObject(json, RoleInfo.class);

        // If the saved JSON is empty or does not parse, an empty RoleInfo stands in, so the role
        // fields take whatever its getters return by default.
        if (roleInfo == null) {
            roleInfo = new RoleInfo();
        }

        map.put("server_id", roleInfo.getServer_id());
        map.put("server_name", roleInfo.getServer_name());
        map.put("role_id", roleInfo.getRole_id());
        map.put("role_name", roleInfo.getRole_name());
        map.put("product_id", DataStore.getInstance().getProductId());
        map.put("callback_info", roleInfo.getCallback_info());
        map.put("ext_info", roleInfo.getExt_info());

        UrlHttpUtil.post(Constant.URL_ORDER_CREATE, map, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onResponseData(String data) {
                CreateOrderBean bean = (CreateOrderBean) FastJson.pareseObject(data, CreateOrderBean.class);
                // Verification goes on only when the response parses and carries a trade_seq; in
                // every other case, including onFailureData, the flow stops here with nothing
                // saved.
                if (bean != null && bean.getData() != null) {
                    CreateOrder createOrder = bean.getData();
                    if (createOrder.getTrade_seq() != null) {
                        L.e("-->", "trade_seq=" + createOrder.getTrade_seq());
                        DataStore.getInstance().setTrade_seq(createOrder.getTrade_seq());

                        requestPurchase();
                    }

                }
            }

            @Override
            public void onFailureData(int code, String msg) {

            }
        });
    }

    /**
     * Reads the purchase and SkuDetails that the billing flow put in DataStore; a missing purchase
     * sends empty strings for the JSON and signature.
     */
    private void requestPurchase() {
        Purchase purchase = DataStore.getInstance().getPurchase();
        final Map<String, String> map = new HashMap<>();
        map.put("game_id", DataStore.getInstance().getGameParams().getGid());
        map.put("trade_seq", DataStore.getInstance().getTrade_seq());
        map.put("in_app_purchase", purchase != null ? purchase.getOriginalJson() : "");
        map.put("in_app_signature", purchase != null ? purchase.getSignature() : "");


        SkuDetails skuDetails = DataStore.getInstance().getSkuDetails();


        // Integer division drops the fraction: 1990000 micros gives "1", and 990000 gives "0".
        map.put("amount", skuDetails.getPriceAmountMicros() / 1000000 + "");
        map.put("currency", skuDetails.getPriceCurrencyCode());
        map.put("product_name", skuDetails.getTitle());
        map.put("quantity", "1");

        UrlHttpUtil.post(Constant.URL_BILLING_CHECK, map, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onResponseData(String data) {

                PayBean bean = (PayBean) FastJson.pareseObject(data, PayBean.class);

                L.e("-->payBean",bean.toString());

            }

            @Override
            public void onFailureData(int code, String msg) {
                // Trace with retry starting at 0: failures at counts 0 through 5 each post again
                // and raise the count, so the seventh failure (count 6) saves the parameters
                // instead. The map is final so this handler can pass it to savePurchaseParams.
                if (retry > 5){
                    savePurchaseParams(map);
                }else{
                    requestPurchase();
                    retry ++;
                    L.e("retry-->",retry+"");
                }

            }
        });
    }

    /**
     * Returns the stored access token while LoginManager says it is still valid; otherwise it
     * defers to refreshToken.
     */
    private String checkTokenData(TokenData tokenData) {
        if (LoginManager.getInstance().tokenOutOfDate(tokenData)) {
            return refreshToken(tokenData);
        } else {
            return tokenData.getAccess_token();
        }
    }

    /**
     * Sends the refresh token with the client id and secret from DataStore's GameParams; only a
     * response carrying TokenData updates mAccessToken.
     */
    private String refreshToken(TokenData tokenData) {
        final Map<String, String> map = new HashMap<>();
        map.put("refresh_token", tokenData.getRefresh_token());
        map.put("client_id", DataStore.getInstance().getGameParams().getClient_id());
        map.put("client_secret", DataStore.getInstance().getGameParams().getClient_secret());

        UrlHttpUtil.post(Constant.URL_REFRESH_TOKEN, map, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onResponseData(String data) {
                TokenDataWarper warper = FastJson.pareseObject(data, TokenDataWarper.class);
                if (warper != null) {
                    if (warper.getData() != null) {
                        TokenData tokenData = warper.getData();
                        mAccessToken = tokenData.getAccess_token();
                    }
                }
            }

            @Override
            public void onFailureData(int code, String msg) {
            }
        });

        // Returns whatever mAccessToken holds at this moment; the response handler above only
        // assigns the field when the reply is handled.
        return mAccessToken;
    }


    /**
     * 保存请求失败的支付参数，以便之后重试
     */
    private void savePurchaseParams(Map<String, String> maps){
        // The in_app_purchase JSON text is parsed back into an InAppPurchase, so rePurchase can
        // rebuild the same JSON later through getInAppPurchase. The entry goes into
        // PurchaseParamsListSave, the list that rePurchase reads on the next onCreate.
        PurchaseParams purchaseParams = new PurchaseParams();
        purchaseParams.setGame_id(maps.get("game_id"));
        purchaseParams.setTrade_seq(maps.get("trade_seq"));
        purchaseParams.setIn_app_purchase((InAppPurchase) FastJson.pareseObject(maps.get("in_app_purchase"), InAppPurchase.class));
        purchaseParams.setIn_app_signature(maps.get("in_app_signature"));
        purchaseParams.setAmount(maps.get("amount"));
        purchaseParams.setCurrency(maps.get("currency"));
        purchaseParams.setProduct_name(maps.get("product_name"));
        purchaseParams.setQuantity(maps.get("quantity"));

        PurchaseParamsListSave.getInstance().setData(activity,purchaseParams);
    }



}
