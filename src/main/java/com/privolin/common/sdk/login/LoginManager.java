/*
 * Drives every login path as a singleton and reports each outcome to the login callback stored in
 * DataStore. A token login and the Facebook, Google and Twitter logins all end in getUserInfo. The
 * provider logins first trade the provider's uid and token for game tokens in providerLogin, and
 * tokenLogin first refreshes an out-of-date token. getUserInfo fills the bean, closes the loading
 * view and the dialog, and calls onLoginSuccess, which records the login in DataStore and saves
 * the account. Server failures pass through LoginStep.
 */
package com.privolin.common.sdk.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.privolin.common.DataStore;
import com.privolin.common.entity.BindResponseBean;
import com.privolin.common.entity.LoginBean;
import com.privolin.common.entity.LoginBeanWarper;
import com.privolin.common.entity.TokenData;
import com.privolin.common.entity.TokenDataWarper;
import com.privolin.common.listener.TTCallback;
import com.privolin.common.net.CallBackUtil;
import com.privolin.common.net.UrlHttpUtil;
import com.privolin.common.sdk.Constant;
import com.privolin.common.sdk.share.ShareUtils;
import com.privolin.common.utils.FastJson;
import com.privolin.common.utils.L;
import com.privolin.common.utils.ListSave;
import com.privolin.common.utils.ToastUtils;
import com.privolin.common.widget.BindDialog2;
import com.privolin.common.widget.FindPsdDialog;
import com.privolin.common.widget.LoadView;
import com.privolin.common.widget.LoginDialog;
import com.privolin.common.widget.PrivacyDialog;
import com.privolin.common.widget.QuickLoginDialog;
import com.privolin.common.widget.ReLoginDialog;
import com.privolin.common.widget.RegisterDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import twitter.TwitterSignIn;

/**
 * Runs the login dialogs and the token, third-party and bind logins. The outcome goes to the login
 * callback kept in DataStore.
 */
public class LoginManager {
    /**
     * onActivityResult matches this request code to recognise the Google sign-in result and
     * ignores every other code.
     */
    private static final int RC_GOOGLE_SIGN_IN = 9001;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile LoginManager instance;

    /**
     * The login dialog now shown: LoginDialog, QuickLoginDialog or ReLoginDialog.
     */
    private Dialog mLoginDialog;
    /**
     * The activity that started the Google sign-in, kept because onActivityResult receives none.
     * While it is null, results are ignored.
     */
    private Activity mGoogleActivity;

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Shows QuickLoginDialog when an account is saved, LoginDialog otherwise.
     */
    public void showLoginDialog(Activity activity, TTCallback<LoginBean> callback) {
        // Set before the dialog opens, replacing any earlier callback, so logins made from the
        // dialog report to this one.
        DataStore.getInstance().setLoginListener(callback);
        List<LoginBean> accounts = ListSave.getInstance().getDataList(activity);
        showDialog(accounts.isEmpty() ? new LoginDialog(activity) : new QuickLoginDialog(activity));
    }

    public void otherAccountLogin(Activity activity) {
        showDialog(new LoginDialog(activity));
    }

    public void showRegisterDialog(Activity activity, TTCallback<LoginBean> callback) {
        DataStore.getInstance().setLoginListener(callback);
        new RegisterDialog(activity).show();
    }

    public void showFindPsdDialog(Activity activity) {
        new FindPsdDialog(activity).show();
    }

    public void showPrivacyDialog(Activity activity) {
        new PrivacyDialog(activity).show();
    }

    private void showDialog(Dialog dialog) {
        // The earlier dialog is dismissed first, so only one login dialog is on screen and tracked
        // at a time.
        dissMissLoginDialog();
        mLoginDialog = dialog;
        dialog.show();
    }

    public void dissMissLoginDialog() {
        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            mLoginDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later call never dismisses a stale
        // dialog.
        mLoginDialog = null;
    }

    /**
     * Ends the current login and shows the login dialog, whose login goes to the new callback.
     */
    public void changeAccount(Activity activity, TTCallback<LoginBean> callback) {
        // Login state is cleared before the dialog opens, so nothing reads the old account while a
        // new login is pending.
        DataStore.getInstance().setLogin(false).setLoginBean(null).setOpenId("");
        showLoginDialog(activity, callback);
    }

    /**
     * Shows BindDialog2. A bind that produces a new account bean keeps it as DataStore's
     * BindResponseBean, which BaseCommonApi.onBindAccountResponse(true) saves.
     */
    public void bind(final Activity activity, final TTCallback<LoginBean> callback) {
        DataStore.getInstance().setBindCallback(new TTCallback<LoginBean>() {
            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onSuccess(LoginBean result) {
                BindResponseBean bindResponseBean = new BindResponseBean();
                bindResponseBean.setBean(result);
                bindResponseBean.setContext(activity);
                DataStore.getInstance().setBindResponseBean(bindResponseBean);
                // The bean is stored before the caller hears of success, so the caller's onSuccess
                // can already find it in DataStore.
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }
        });
        new BindDialog2(activity).show();
    }

    public void onLoginSuccess(Activity activity, LoginBean loginBean) {
        DataStore.getInstance()
                .setLoginBean(loginBean)
                .setLogin(true)
                .setLoginType(loginBean.getType())
                .setOpenId(loginBean.getOpen_id());
        // DataStore is updated before the account is saved and the callback runs, so the callback
        // sees the logged-in state. The saved bean keeps its tokens for a later tokenLogin.
        ListSave.getInstance().setData(activity, loginBean);
        TTCallback<LoginBean> callback = DataStore.getInstance().getLoginListener();
        // With no callback set, the login is only recorded.
        if (callback != null) {
            callback.onSuccess(loginBean);
        }
    }

    public void onLoginFailed(int code, String message) {
        TTCallback<LoginBean> callback = DataStore.getInstance().getLoginListener();
        if (callback != null) {
            callback.onFailure(code, message);
        }
    }

    public void onLoginCancel() {
        TTCallback<LoginBean> callback = DataStore.getInstance().getLoginListener();
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * True once expires_in seconds have passed since the tokens were received.
     */
    public boolean tokenOutOfDate(TokenData tokenData) {
        // For example, with create_time 1,000,000 ms and expires_in 3600 s, the token is out of
        // date from 1,000,000 + 3,600,000 = 4,600,000 ms on, and that instant already counts.
        return System.currentTimeMillis() >= tokenData.getCreate_time() + tokenData.getExpires_in() * 1000L;
    }

    /**
     * Shows the pop-up that asks to log in again.
     */
    public void tokenExpired(Activity activity) {
        showDialog(new ReLoginDialog(activity));
    }

    /**
     * Logs the saved account in with its token, refreshing the token first when it is out of
     * date. An expired token leads to tokenExpired.
     */
    public void tokenLogin(final Activity activity, final LoginBean loginBean) {
        final TokenData tokenData = loginBean.getTokenData();
        // Without an access token no request is made; the user is asked to log in again.
        if (tokenData == null || TextUtils.isEmpty(tokenData.getAccess_token())) {
            tokenExpired(activity);
            return;
        }
        // The loading view is stopped either on getUserInfo's success or in
        // LoginStep.onFailureData.
        LoadView.showLoading(activity);
        if (!tokenOutOfDate(tokenData)) {
            getUserInfo(activity, loginBean);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("refresh_token", tokenData.getRefresh_token());
        params.put("client_id", DataStore.getInstance().getGameParams().getClient_id());
        params.put("client_secret", DataStore.getInstance().getGameParams().getClient_secret());
        UrlHttpUtil.post(Constant.URL_REFRESH_TOKEN, params, new LoginStep(activity) {
            @Override
            public void onResponseData(String data) {
                TokenDataWarper warper = FastJson.pareseObject(data, TokenDataWarper.class);
                // The new tokens replace the old ones in the bean. Their create_time is the moment
                // the object was built, unless the answer carries its own value.
                loginBean.setTokenData(warper.getData());
                getUserInfo(activity, loginBean);
            }
        });
    }

    private void getUserInfo(final Activity activity, final LoginBean loginBean) {
        Map<String, String> params = new HashMap<>();
        // Needs non-null tokenData. Both callers set it before calling.
        params.put("access_token", loginBean.getTokenData().getAccess_token());
        params.put("game_id", DataStore.getInstance().getGameParams().getGid());
        UrlHttpUtil.post(Constant.URL_GET_USER_INFO, params, new LoginStep(activity) {
            @Override
            public void onResponseData(String data) {
                LoginBeanWarper warper = FastJson.pareseObject(data, LoginBeanWarper.class);
                // open_id always comes from the server. The username is taken only when the bean
                // has none, so a saved name is kept and a provider login takes the server's name.
                loginBean.setOpen_id(warper.getData().getOpen_id());
                if (TextUtils.isEmpty(loginBean.getUsername())) {
                    loginBean.setUsername(warper.getData().getUsername());
                }
                LoadView.stopLoading(2);
                // The dialog is closed before the success callback runs.
                dissMissLoginDialog();
                onLoginSuccess(activity, loginBean);
            }
        });
    }

    /**
     * A step of a token or third-party login: an expired token leads to tokenExpired, any other
     * failure to the login callback's onFailure.
     */
    private abstract class LoginStep extends CallBackUtil.CallBackStringWarp {
        /**
         * Used for the re-login dialog and the toast.
         */
        private final Activity activity;

        LoginStep(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailureData(int code, String msg) {
            LoadView.stopLoading(3);
            // An expired token opens ReLoginDialog and skips onLoginFailed, so in that case the
            // login callback hears nothing.
            if (code == Constant.TOKEN_EXPIRED) {
                tokenExpired(activity);
            } else {
                ToastUtils.instance(activity).showShortToast(msg);
                onLoginFailed(code, msg);
            }
        }
    }

    /**
     * Exchanges a provider's sign-in for the game's tokens, then logs in with them as that type.
     */
    private void providerLogin(final Activity activity, final String type, String uid, String token) {
        LoadView.showLoading(activity);
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("uid", uid);
        params.put("token", token);
        params.put("game_id", DataStore.getInstance().getGameParams().getGid());
        params.put("client_id", DataStore.getInstance().getGameParams().getClient_id());
        params.put("client_secret", DataStore.getInstance().getGameParams().getClient_secret());
        UrlHttpUtil.post(Constant.URL_FIREBASE_TOKEN, params, new LoginStep(activity) {
            @Override
            public void onResponseData(String data) {
                TokenDataWarper warper = FastJson.pareseObject(data, TokenDataWarper.class);
                // The new bean has no username or password. getUserInfo fills in the name.
                LoginBean loginBean = new LoginBean();
                loginBean.setType(type);
                loginBean.setTokenData(warper.getData());
                getUserInfo(activity, loginBean);
            }
        });
    }

    public void fbLogin(final Activity activity) {
        // Created once and shared through ShareUtils.sCallbackManager.
        if (ShareUtils.sCallbackManager == null) {
            ShareUtils.sCallbackManager = CallbackManager.Factory.create();
        }
        com.facebook.login.LoginManager facebook = com.facebook.login.LoginManager.getInstance();
        facebook.registerCallback(ShareUtils.sCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                providerLogin(activity, Constant.FACEBOOK, result.getAccessToken().getUserId(), result.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                onLoginCancel();
            }

            @Override
            public void onError(FacebookException error) {
                // Facebook errors report -1, the same value as CallBackStringWarp.NETWORK_ERROR.
                onLoginFailed(-1, error.getMessage());
            }
        });
        facebook.logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }

    public void googleLogin(Activity activity) {
        // The ID token asked for with the client id from DataStore becomes the token sent in
        // providerLogin.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(DataStore.getInstance().getGoogleClientID())
                .requestEmail()
                .build();
        GoogleSignInClient client = GoogleSignIn.getClient(activity, options);
        DataStore.getInstance().setGoogleSignInClient(client);
        mGoogleActivity = activity;
        // The result comes back through onActivityResult with RC_GOOGLE_SIGN_IN.
        activity.startActivityForResult(client.getSignInIntent(), RC_GOOGLE_SIGN_IN);
    }

    /**
     * The Google sign-in result, handed on by BaseCommonApi.onActivityResult.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_GOOGLE_SIGN_IN || mGoogleActivity == null) {
            return;
        }
        try {
            // getResult throws ApiException when the sign-in failed or was cancelled.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            providerLogin(mGoogleActivity, Constant.GOOGLE, account.getId(), account.getIdToken());
        } catch (ApiException e) {
            L.e("-->google", "sign-in failed: " + e.getStatusCode());
            // A cancelled sign-in goes to onLoginCancel. Any other status goes to onLoginFailed
            // with that status code.
            if (e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                onLoginCancel();
            } else {
                onLoginFailed(e.getStatusCode(), e.getMessage());
            }
        }
    }

    public void twitterLogin(final Activity activity) {
        TwitterSignIn.signIn(activity, new TwitterSignIn.Callback() {
            @Override
            public void onSuccess(String userId, String token) {
                providerLogin(activity, Constant.TWITTER, userId, token);
            }

            @Override
            public void onFailure(String message) {
                // Twitter failures also report -1.
                onLoginFailed(-1, message);
            }

            @Override
            public void onCancel() {
                onLoginCancel();
            }
        });
    }
}
