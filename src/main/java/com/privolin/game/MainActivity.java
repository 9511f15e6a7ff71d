/*
 * Bridges the Unity game to the common SDK. onCreate sets up the Facebook SDK, BaseCommonApi and
 * the analytics wrapper. Each public method hands BaseCommonApi a callback that turns the outcome
 * into a status code plus a text and sends it to Unity through SDKCallback. onActivityResult
 * forwards every result to BaseCommonApi, which is how flows it started, such as photo picking,
 * finish.
 */
package com.privolin.game;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.privolin.common.entity.LoginBean;
import com.privolin.common.entity.RoleInfo;
import com.privolin.common.listener.FbShareListener;
import com.privolin.common.listener.TTCallback;
import com.privolin.common.sdk.BaseCommonApi;
import com.privolin.common.utils.FastJson;
import com.privolin.game.utils.SDKCallback;
import com.privolin.game.utils.SDKStatusCode;
import com.unity3d.player.UnityPlayerActivity;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game activity the Unity player runs. Unity calls its public methods; each outcome goes back
 * to Unity through SDKCallback.
 */
public class MainActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check keeps a recreated activity from initializing the Facebook SDK a second time.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getApplicationContext());
        }
        BaseCommonApi.getInstance().onCreate(this);
        // The shared analytics instance is stored on the wrapper before the wrapper's init runs.
        ThinkingAnalyticsWrap.instance = ThinkingAnalyticsSDK.sharedInstance(this);
        ThinkingAnalyticsWrap.init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to BaseCommonApi, whatever its request code, so flows started through
        // it get their results.
        BaseCommonApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // BaseCommonApi is cleaned up while the activity is still alive, before super.onDestroy.
        BaseCommonApi.getInstance().onDestroy();
        super.onDestroy();
    }

    public void login() {
        BaseCommonApi.getInstance().login(this, new AccountCallback(SDKStatusCode.Login));
    }

    public void changeAccount() {
        // A change of account is reported to Unity under the Logout event.
        BaseCommonApi.getInstance().changeAccount(this, new AccountCallback(SDKStatusCode.Logout));
    }

    public void bindAccount() {
        BaseCommonApi.getInstance().bindAccount(this, new AccountCallback(SDKStatusCode.Bind));
    }

    public void share(String url) {
        BaseCommonApi.getInstance().share(this, url, new FbShareListener() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // Success and cancel go through unityCallback4QSDK; the error case sends only the
                // exception's message.
                SDKCallback.unityCallback4QSDK(SDKStatusCode.LocalShare, SDKStatusCode.SUCCESS, result.getPostId());
            }

            @Override
            public void onCancel() {
                SDKCallback.unityCallback4QSDK(SDKStatusCode.LocalShare, SDKStatusCode.Cancel, null);
            }

            @Override
            public void onError(FacebookException error) {
                SDKCallback.unityCallback4QSDK(SDKStatusCode.LocalShare, SDKStatusCode.FAIL, error.getMessage());
            }
        });
    }

    /**
     * @param roleJson the role as JSON with RoleInfo's fields
     */
    public void billing(String productId, String roleJson) {
        // Empty or unreadable JSON gives a null roleInfo, which is passed on to billing as it is.
        RoleInfo roleInfo = FastJson.pareseObject(roleJson, RoleInfo.class);
        BaseCommonApi.getInstance().billing(this, productId, roleInfo, new TTCallback<String>() {
            @Override
            public void onCancel() {
                SDKCallback.unityCallback4QOther(SDKStatusCode.Billing, SDKStatusCode.Cancel, null);
            }

            @Override
            public void onSuccess(String result) {
                SDKCallback.unityCallback4QOther(SDKStatusCode.Billing, SDKStatusCode.SUCCESS, result);
            }

            @Override
            public void onFailure(int code, String message) {
                // Only the message reaches Unity; the failure code is dropped, unlike
                // AccountCallback.
                SDKCallback.unityCallback4QOther(SDKStatusCode.Billing, SDKStatusCode.FAIL, message);
            }
        });
    }

    /**
     * @param mode PhotoHelper.TYPE_PHOTO_SHOP (gallery) or PhotoHelper.TYPE_CAMERA
     */
    public void changeHeadPhoto(int mode) {
        BaseCommonApi.getInstance().changeHeadPhoto(this, mode, new TTCallback<Uri>() {
            @Override
            public void onCancel() {
                // A cancel sends the fixed text "cancel" as its payload.
                SDKCallback.unityCallback4Picker(SDKStatusCode.Cancel, "cancel");
            }

            @Override
            public void onSuccess(Uri result) {
                // Unity receives the URI's string form, not a file path.
                SDKCallback.unityCallback4Picker(SDKStatusCode.SUCCESS, result.toString());
            }

            @Override
            public void onFailure(int code, String message) {
                SDKCallback.unityCallback4Picker(SDKStatusCode.FAIL, message);
            }
        });
    }

    public void commitEvent(String key) {
        BaseCommonApi.getInstance().commitEvent(key);
    }

    /**
     * Sends a login, change of account or bind outcome to Unity under its event.
     */
    private static class AccountCallback implements TTCallback<LoginBean> {
        /**
         * The event code under which every outcome of this callback is reported.
         */
        private final int event;

        AccountCallback(int event) {
            this.event = event;
        }

        @Override
        public void onCancel() {
            SDKCallback.unityCallback4QSDK(event, SDKStatusCode.Cancel, null);
        }

        @Override
        public void onSuccess(LoginBean result) {
            try {
                JSONObject account = new JSONObject();
                account.put("open_id", result.getOpen_id());
                account.put("username", result.getUsername());
                account.put("type", result.getType());
                account.put("access_token", result.getTokenData().getAccess_token());
                // Unity gets one JSON object with the four account fields, sent as its string
                // form.
                SDKCallback.unityCallback4QSDK(event, SDKStatusCode.SUCCESS, account.toString());
            } catch (JSONException e) {
                // A JSON error is reported as a failure under the same event.
                SDKCallback.unityCallback4QSDK(event, SDKStatusCode.FAIL, e.getMessage());
            }
        }

        @Override
        public void onFailure(int code, String message) {
            // The payload joins code and message, so code 3 with "timeout" becomes "3: timeout".
            SDKCallback.unityCallback4QSDK(event, SDKStatusCode.FAIL, code + ": " + message);
        }
    }
}
