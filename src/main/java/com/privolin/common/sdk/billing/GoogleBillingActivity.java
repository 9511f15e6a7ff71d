/*
 * Runs one in-app purchase from start to end. onCreate posts an order-creation request to the game
 * server. A reply carrying a trade sequence builds a BillingManager, and its setup callback
 * triggers the SKU query for the product id held in DataStore. The first SKU found starts the
 * purchase flow. Purchases reported back through UpdateListener are consumed, and each successful
 * consume posts the purchase JSON, signature and price to the server for checking. State moves
 * between steps through the DataStore singleton: trade sequence, SKU details, purchase and result
 * callback.
 */
package com.privolin.common.sdk.billing;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.UiThread;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.privolin.common.DataStore;
import com.privolin.common.R;
import com.privolin.common.entity.LoginBean;
import com.privolin.common.entity.RoleInfo;
import com.privolin.common.entity.TokenData;
import com.privolin.common.entity.TokenDataWarper;
import com.privolin.common.net.CallBackUtil;
import com.privolin.common.net.UrlHttpUtil;
import com.privolin.common.sdk.Constant;
import com.privolin.common.sdk.login.LoginManager;
import com.privolin.common.utils.FastJson;
import com.privolin.common.utils.L;
import com.privolin.common.utils.ListSave;
import com.privolin.common.utils.PurchaseParamsListSave;
import com.privolin.common.utils.ToastUtils;
import com.privolin.common.widget.LoadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleBillingActivity extends AppCompatActivity {
    private static final String TAG = "BaseGamePlayActivity";

    /**
     * Stays null until the order-creation reply carries a trade sequence, which is why onResume
     * and onDestroy check it first.
     */
    private BillingManager mBillingManager;
    /**
     * Counts failed billing-check posts across the recursive calls of requestPurchase. It is never
     * reset, so it caps retries for the whole life of the activity.
     */
    int retry=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_billing);
        L.d("-->","GoogleBillingActivity.onCreate()");
        // Order creation comes first, because the billing client is only built once the server has
        // returned a trade sequence.
        createOrder();
    }

    /**
     * Sends game, login, package and role fields plus the product id. Missing login data sends an
     * empty open_id, and a missing RoleInfo is replaced by an empty one so the role getters can
     * still be read.
     */
    private void createOrder() {
        LoadView.showLoading(this);
        Map<String,String> map = new HashMap<>();
        map.put("game_id", DataStore.getInstance().getGameParams().getGid());
        LoginBean loginData = (LoginBean) ListSave.getInstance().getData(this,0);
        map.put("open_id", loginData!=null&&loginData.getOpen_id()!=null?loginData.getOpen_id():"");
        map.put("packageName",getPackageName());
        RoleInfo roleInfo = DataStore.getInstance().getRoleInfo();
        if(roleInfo==null){roleInfo = new RoleInfo();}
        map.put("server_id",roleInfo.getServer_id());
        map.put("server_name",roleInfo.getServer_name());
        map.put("role_id",roleInfo.getRole_id());
        map.put("role_name",roleInfo.getRole_name());
        map.put("product_id", DataStore.getInstance().getProductId());
        map.put("callback_info",roleInfo.getCallback_info());
        map.put("ext_info",roleInfo.getExt_info());

        UrlHttpUtil.post(Constant.URL_ORDER_CREATE, map, new CallBackUtil.CallBackStringWarp(){
            @Override
            public void onFailureData(final int code, final String errorMessage) {
                // On failure the loader is dismissed, then the server message is toasted and the
                // activity closes; the billing callback is not called on this path.
                LoadView.stopLoading(3,new LoadView.DismissListener(){
                    @Override
                    public void dismiss() {
                        ToastUtils.instance(GoogleBillingActivity.this).showShortToast(errorMessage);
                        finish();
                    }
                });
            }

            @Override
            public void onResponseData(String responseString) {
                CreateOrderBean createOrderBean = (CreateOrderBean) FastJson.pareseObject(responseString,CreateOrderBean.class);
                // If the reply has no data or no trade sequence, no BillingManager is made and
                // nothing further is started from here.
                if(createOrderBean!=null&&createOrderBean.getData()!=null){
                    CreateOrder createOrder = createOrderBean.getData();
                    if(createOrder.getTrade_seq()!=null){
                        L.e("-->","trade_seq="+createOrder.getTrade_seq());
                        // Stored now because requestPurchase sends it back to the server with the
                        // purchase.
                        DataStore.getInstance().setTrade_seq(createOrder.getTrade_seq());
                        // Building the manager starts billing setup, and its
                        // onBillingClientSetupFinished callback leads to billing() and the SKU
                        // query.
                        mBillingManager = new BillingManager(GoogleBillingActivity.this, new UpdateListener(),true);
                    }
                }
            }
        });
    }

    /**
     * Only starts the activity; the product id, game params and billing callback are read from
     * DataStore, so they must be set before this call. A null activity is ignored.
     */
    public static void open(Activity activity){
        if(activity!=null){
            Intent intent = new Intent(activity,GoogleBillingActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Runs once the billing client setup finishes and queries the product id stored in DataStore.
     */
    public void billing(){
        querySkuDetails(DataStore.getInstance().getProductId());
    }


    /**
     * Queries the in-app SKU details for the given product and starts the purchase flow
     * with the first result.
     */
    protected void querySkuDetails(String sku) {
        long startMs = System.currentTimeMillis();
        Log.d(TAG, "querySkuDetails() got subscriptions and inApp SKU details lists for: " + (System.currentTimeMillis() - startMs) + "ms");

        List<String> skuNameList = new ArrayList<>();
        skuNameList.add(sku);
        mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.INAPP, skuNameList,
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(final BillingResult billingResult,
                                                     final List<SkuDetails> skuDetailsList) {
                        int responseCode = billingResult.getResponseCode();
                        // A code of 0 is the billing library's OK. Any other code is passed to the
                        // callback's onFailure, and the activity closes.
                        if (responseCode != 0) {
                            Log.w(TAG, "Unsuccessful query for type: "
                                    + BillingClient.SkuType.INAPP + ". Error code: " + responseCode);
                            if(DataStore.getInstance().getBillingCallback()!=null){
                                DataStore.getInstance().getBillingCallback().onFailure(responseCode,"Unsuccessful query for type: " + BillingClient.SkuType.INAPP);
                            }
                            finish();
                        } else if (skuDetailsList != null && skuDetailsList.size() > 0) {
                            // Only the first SKU is used. It is stored so that requestPurchase can
                            // later read its price, currency and title.
                            DataStore.getInstance().setSkuDetails(skuDetailsList.get(0));
                            Log.w(TAG,"mBillingManager.initiatePurchaseFlow");
                            mBillingManager.initiatePurchaseFlow(skuDetailsList.get(0));
                        }else{
                            Log.d("--->","empty sku");
                            alert(R.string.empty_sku);
                            LoadView.stopLoading(3);
                        }
                    }
                });
    }

    @UiThread
    void alert(@StringRes int message) {
        alert(message, null);
    }

    /**
     * Throws unless called on the main thread. With a param the string resource is formatted with
     * it. Any dismissal, including the OK button, calls onCancel and finishes the activity.
     */
    @UiThread
    void alert(@StringRes int message, @Nullable Object param) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new RuntimeException("Dialog could not shown only from the main thread");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setNeutralButton("OK", null);
        if (param == null) {
            builder.setMessage(message);
        } else {
            builder.setMessage(getResources().getString(message, param));
        }
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(DataStore.getInstance().getBillingCallback()!=null){
                    DataStore.getInstance().getBillingCallback().onCancel();
                }
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Handles updates from the BillingManager.
     */
    public class UpdateListener implements BillingManager.BillingUpdatesListener{

        @Override
        public void onBillingClientSetupFinished() {
            onBillingManagerSetupFinished();
        }

        @Override
        public void onConsumeFinished(final String token, final int result) {
            // Only an OK consumption goes on to the server check; any other result reports -1 and
            // closes without contacting the server.
            if (result == BillingClient.BillingResponseCode.OK) {
                // Consumed, so have the server verify the purchase
                Log.d(TAG, "Purchase token: " + token + ", result: " + result+",produce_id: "+DataStore.getInstance().getProductId()+",package_name: "+getPackageName());
                Log.d(TAG, "Consumption successful. Provisioning.");
                requestPurchase();
            } else {
                Log.d(TAG, "Consumption failed. Provisioning.");
                if(DataStore.getInstance().getBillingCallback()!=null){
                    DataStore.getInstance().getBillingCallback().onFailure(-1,"Consumption failed. Provisioning.");
                }
                finish();
            }
            Log.d(TAG, "End consumption flow.");
        }

        @Override
        public void onPurchaseUpdated(final List<ConsumeParams> purchases) {
            // Consume every reported purchase
            for (ConsumeParams params:purchases){
                // Each purchase is consumed separately, so two reported purchases give two
                // onConsumeFinished calls and, if both are OK, two billing-check posts.
                mBillingManager.consumeAsync(params);
            }
        }

        @Override
        public void onPurchaseFailed(){
            if(DataStore.getInstance().getBillingCallback()!=null){
                DataStore.getInstance().getBillingCallback().onFailure(-1,"unknown error");
            }
            LoadView.stopLoading(3,new LoadView.DismissListener(){
                @Override
                public void dismiss() {
                    finish();
                }
            });

        }
    }

    /**
     * Reads the purchase and SKU details that DataStore holds from earlier steps and posts them
     * with the trade sequence for server checking. A null purchase sends empty strings for both
     * the JSON and the signature.
     */
    private void requestPurchase() {
        final Purchase purchase = DataStore.getInstance().getPurchase();
        final Map<String,String> map = new HashMap<>();
        map.put("game_id",DataStore.getInstance().getGameParams().getGid());
        map.put("trade_seq",DataStore.getInstance().getTrade_seq());
        map.put("in_app_purchase",purchase!=null?purchase.getOriginalJson():"");
        map.put("in_app_signature",purchase!=null?purchase.getSignature():"");
        SkuDetails skuDetails = DataStore.getInstance().getSkuDetails();
        // Integer division of the micros price keeps whole currency units only; 4990000 micros
        // gives "4".
        map.put("amount",""+skuDetails.getPriceAmountMicros()/1000000);
        map.put("currency",skuDetails.getPriceCurrencyCode());
        map.put("product_name",skuDetails.getTitle());
        map.put("quantity","1");
        UrlHttpUtil.post(Constant.URL_BILLING_CHECK, map, new CallBackUtil.CallBackStringWarp(){

            @Override
            public void onFailureData(int code, String errorMessage) {
                // retry starts at 0, and each failure below the limit reposts and then increments.
                // The failure seen with retry at 6 gives up, so at most seven posts are made.
                if(retry>5){
                    // On giving up, the posted fields are kept through PurchaseParamsListSave
                    // before the failure is reported.
                    savePurchaseParams(map);
                    if(DataStore.getInstance().getBillingCallback()!=null){
                        DataStore.getInstance().getBillingCallback().onFailure(code,errorMessage);
                    }
                    LoadView.stopLoading(3,new LoadView.DismissListener(){
                        @Override
                        public void dismiss() {
                            finish();
                        }
                    });
                }else{
                    requestPurchase();
                    retry++;
                    L.e("retry-->",""+retry);
                }
            }

            @Override
            public void onResponseData(final String responseString) {
                PayBeanWarper payBeanWarper = (PayBeanWarper)FastJson.pareseObject(responseString, PayBeanWarper.class);
                PayBean payBean = payBeanWarper.getData();
                L.e("-->payBean",payBean.toString());
                // Success needs both pay_status and charge_status equal to 1. Any other pair
                // reports -1 with the raw response text.
                if(payBean.getPay_status()==1&&payBean.getCharge_status()==1){
                    if(DataStore.getInstance().getBillingCallback()!=null){
                        DataStore.getInstance().getBillingCallback().onSuccess(responseString);
                    }
                }else{
                    if(DataStore.getInstance().getBillingCallback()!=null){
                        DataStore.getInstance().getBillingCallback().onFailure(-1,responseString);
                    }
                }
                // Whatever the outcome, the activity finishes only after the loader is dismissed.
                LoadView.stopLoading(2,new LoadView.DismissListener(){
                    @Override
                    public void dismiss() {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Copies the posted form map into a PurchaseParams. The purchase JSON string is parsed back
     * into an InAppPurchase object, while the other fields stay as the strings that were sent.
     */
    private void savePurchaseParams(Map<String, String> map) {

        PurchaseParams purchaseParams = new PurchaseParams();
        purchaseParams.setGame_id(map.get("game_id"));
        purchaseParams.setTrade_seq(map.get("trade_seq"));
        purchaseParams.setIn_app_purchase((InAppPurchase) FastJson.pareseObject(map.get("in_app_purchase"),InAppPurchase.class));
        purchaseParams.setIn_app_signature(map.get("in_app_signature"));
        purchaseParams.setAmount(map.get("amount"));
        purchaseParams.setCurrency(map.get("currency"));
        purchaseParams.setProduct_name(map.get("product_name"));
        purchaseParams.setQuantity(map.get("quantity"));
        PurchaseParamsListSave.getInstance().setData(this,purchaseParams);
    }

    /**
     * Returns the stored access token unless a refresh token is present and LoginManager reports
     * the token out of date; in that case it returns the value from refreshToken.
     */
    private String checkTokenData(TokenData tokenData) {
        if(!TextUtils.isEmpty(tokenData.getRefresh_token())){
            if(LoginManager.getInstance().tokenOutOfDate(tokenData)){
                return refreshToken(this, tokenData);
            }
        }
        return tokenData.getAccess_token();
    }
    String mAccessToken ="";
    /**
     * Posts the refresh token with the game's client id and secret. A parsed reply with data
     * stores its access token in mAccessToken, and a failure only toasts the error message.
     */
    private String refreshToken(final GoogleBillingActivity mActivity, TokenData tokenData) {
        Map<String, String> map = new HashMap<>();
        map.put("refresh_token",tokenData.getRefresh_token());
        map.put("client_id", DataStore.getInstance().getGameParams().getClient_id());
        map.put("client_secret",DataStore.getInstance().getGameParams().getClient_secret());
        UrlHttpUtil.post(Constant.URL_REFRESH_TOKEN, map, new CallBackUtil.CallBackStringWarp(){
            @Override
            public void onFailureData(int code, String errorMessage) {
                ToastUtils.instance(mActivity).showShortToast(errorMessage);
            }

            @Override
            public void onResponseData(String responseString) {
                TokenDataWarper tokenDataWarper = (TokenDataWarper) FastJson.pareseObject(responseString,TokenDataWarper.class);
                if(tokenDataWarper!=null&&tokenDataWarper.getData()!=null){
                    TokenData tokenData = tokenDataWarper.getData();
                    mAccessToken = tokenData.getAccess_token();
                }
            }
        });
        return mAccessToken;
    }

    void onBillingManagerSetupFinished() {
        Log.d("--->","onBillingManagerSetupFinished");
        billing();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Query purchases again when the activity is resumed
        if (mBillingManager != null
                && mBillingManager.getBillingClientResponseCode() == BillingClient.BillingResponseCode.OK) {
            mBillingManager.queryPurchase();
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "Destroying helper.");
        // The manager is still null if order creation failed or never returned a trade sequence.
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
        super.onDestroy();
    }

}
