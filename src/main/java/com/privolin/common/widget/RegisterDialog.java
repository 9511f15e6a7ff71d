/*
 * Runs an email registration form: an email, a password and a password confirmation. On submit the
 * fields are validated in that order, and the first failure stops with a toast and a red border.
 * Valid input is posted to the register endpoint with device details, client credentials, a
 * timestamp and an MD5 signature. The returned tokens are kept, and the access token is used to
 * fetch user info. That info, completed with type "Account", the password and the tokens, goes to
 * LoginManager.onLoginSuccess before this dialog and the login dialog close. Focus changes quietly
 * re-check the other fields, recolouring only their borders.
 */
package com.privolin.common.widget;

import static android.text.InputType.TYPE_CLASS_TEXT;
import static android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;
import static android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privolin.common.DataStore;
import com.privolin.common.entity.LoginBean;
import com.privolin.common.entity.LoginBeanWarper;
import com.privolin.common.entity.RegisterData;
import com.privolin.common.entity.TokenData;
import com.privolin.common.net.CallBackUtil;
import com.privolin.common.net.UrlHttpUtil;
import com.privolin.common.sdk.Constant;
import com.privolin.common.sdk.login.LoginManager;
import com.privolin.common.utils.CommonUtil;
import com.privolin.common.utils.DeviceUtil;
import com.privolin.common.utils.FastJson;
import com.privolin.common.utils.L;
import com.privolin.common.utils.ResourceUtil;
import com.privolin.common.utils.ToastUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * @describe:注册账号dialog
 *
 */
public class RegisterDialog extends BaseDialog implements View.OnFocusChangeListener {

    private ImageView iv_cancel;
    private ImageView iv_clear_account;
    private ImageView iv_eye_register_psd;
    private ImageView iv_confirm_eye;
    private TextView tv_register_and_login;
    private Context mContext;
    private EditText et_register_account;
    private LinearLayout ll_account_input, ll_psd_input, ll_confirm_psd_input;
    private EditText et_register_psd;
    private EditText et_confirm_psd;
    /**
     * Filled from the register response and attached to the user data in getUserInfo's success
     * path. The register call must therefore finish before the user-info call.
     */
    private TokenData tokenData;
    /**
     * Time in ms of the last accepted click, starting at 0 so the first click is always accepted.
     */
    private long lastClickTime = 0l;
    /**
     * Trimmed password captured by the latest checkPsdInput. It is read by checkConfirmPsdInput
     * and stored in the final LoginBean, so checkPsdInput has to run before both.
     */
    private String psd;

    public RegisterDialog(Context context) {
        super(context, 1.0f);
        mContext = context;
    }

    @Override
    protected void findViewById() {
        iv_cancel = (ImageView) findViewById("iv_cancel");
        et_register_account = (EditText) findViewById("et_register_account");
        iv_clear_account = (ImageView) findViewById("iv_clear_account");
        et_register_psd = (EditText) findViewById("et_register_psd");
        // Both password fields start masked. The eye toggles in onClick compare the whole input
        // type against this exact flag combination.
        et_register_psd.setInputType(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD);
        iv_eye_register_psd = (ImageView) findViewById("iv_eye_register_psd");
        et_confirm_psd = (EditText) findViewById("et_confirm_psd");
        et_confirm_psd.setInputType(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD);
        iv_confirm_eye = (ImageView) findViewById("iv_confirm_eye");
        tv_register_and_login = (TextView) findViewById("tv_register_and_login");
        ll_account_input = (LinearLayout) findViewById("ll_account_input");
        ll_psd_input = (LinearLayout) findViewById("ll_psd_input");
        ll_confirm_psd_input = (LinearLayout) findViewById("ll_confirm_psd_input");
    }

    @Override
    protected void setListener() {
        iv_cancel.setOnClickListener(this);
        iv_clear_account.setOnClickListener(this);
        iv_eye_register_psd.setOnClickListener(this);
        iv_confirm_eye.setOnClickListener(this);
        tv_register_and_login.setOnClickListener(this);
        // All three fields share onFocusChange, which re-validates the other two.
        et_register_account.setOnFocusChangeListener(this);
        et_register_psd.setOnFocusChangeListener(this);
        et_confirm_psd.setOnFocusChangeListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void loadLayout() {
        setContentView("dialog_register");
    }

    @Override
    public void onClick(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        //当两次点击大于1秒
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            if (view.getId() == ResourceUtil.getId(mContext, "iv_cancel")) {
                if (this.isShowing()) {
                    this.dismiss();
                }
            } else if (view.getId() == ResourceUtil.getId(mContext, "iv_clear_account")) {
                et_register_account.setText("");
            } else if (view.getId() == ResourceUtil.getId(mContext, "iv_eye_register_psd")) {
                // If the field is in plain-text password mode it goes back to masked with the
                // closed-eye icon. Any other type, including the initial masked type, switches to
                // visible with the open-eye icon.
                if (et_register_psd.getInputType() == (TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    iv_eye_register_psd.setImageResource(ResourceUtil.getDrawableId(mContext, "eye_close_icon"));
                    et_register_psd.setInputType(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    iv_eye_register_psd.setImageResource(ResourceUtil.getDrawableId(mContext, "eye_open_icon"));
                    et_register_psd.setInputType(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            } else if (view.getId() == ResourceUtil.getId(mContext, "iv_confirm_eye")) {
                if (et_confirm_psd.getInputType() == (TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    iv_confirm_eye.setImageResource(ResourceUtil.getDrawableId(mContext, "eye_close_icon"));
                    et_confirm_psd.setInputType(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    iv_confirm_eye.setImageResource(ResourceUtil.getDrawableId(mContext, "eye_open_icon"));
                    et_confirm_psd.setInputType(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            } else if (view.getId() == ResourceUtil.getId(mContext, "tv_register_and_login")) {
                // Submitting shares the one-second window, so a second tap within a second cannot
                // send a second request.
                register();
            }
        } else {
            L.d("-->", "点击过快");
            int id = ResourceUtil.getStringId(mContext, "operating_frequency");
            ToastUtils.instance(mContext).showShortToast(id);

        }
    }

    private void register() {
        //校验账号和密码
        if (!checkInput()) {
            return;
        }

        //开始请求后台注册
        requestRegister();
    }

    private boolean checkInput() {
        // Checks run email, then password, then confirmation. The first failure returns early, so
        // only one toast appears and later borders keep their previous colour. Password must come
        // before confirmation because it refreshes psd.
        if (!checkEmailInput(true)) {
            return false;
        }
        if (!checkPsdInput(true)) {
            return false;
        }
        if (!checkConfirmPsdInput(true)) {
            return false;
        }
        return true;
    }

    private boolean checkConfirmPsdInput(boolean isToast) {
        boolean isRight = true;
        String confirmPsd = et_confirm_psd.getText().toString().trim();
        // The confirmation must pass the same format check and equal psd after trimming. For
        // example, "abc123 " typed against "abc123" passes, and "abc124" fails.
        if (!CommonUtil.isPasswordCorrect(confirmPsd) || !confirmPsd.equals(psd)) {
            isRight = false;
        }
        // A red border marks failure and a gray one success. isToast is false when called from
        // focus changes, so only the border updates.
        int backGroundRes;
        if (!isRight) {
            backGroundRes = ResourceUtil.getDrawableId(mContext, "corner_red_rect");
            if (isToast) {
                ToastUtils.instance(mContext).showShortToast(ResourceUtil.getStringId(mContext, "re_psd_error"));
            }
        } else {
            backGroundRes = ResourceUtil.getDrawableId(mContext, "corner_gray_rect");
        }
        ll_confirm_psd_input.setBackgroundResource(backGroundRes);
        return isRight;
    }

    private boolean checkPsdInput(boolean isToast) {
        boolean isRight = true;
        // psd is updated even when the password turns out invalid.
        psd = et_register_psd.getText().toString().trim();
        // Beyond CommonUtil's format check, five characters such as "abc12" are rejected, while
        // six or more pass this length test.
        if (!CommonUtil.isPasswordCorrect(psd) || psd.length() < 6) {
            isRight = false;
        }
        int backGroundRes;
        if (!isRight) {
            backGroundRes = ResourceUtil.getDrawableId(mContext, "corner_red_rect");
            if (isToast) {
                ToastUtils.instance(mContext).showShortToast(ResourceUtil.getStringId(mContext, "psd_error"));
            }
        } else {
            backGroundRes = ResourceUtil.getDrawableId(mContext, "corner_gray_rect");
        }
        ll_psd_input.setBackgroundResource(backGroundRes);
        return isRight;
    }

    private boolean checkEmailInput(boolean isToast) {
        boolean isRight = true;
        // Only the trimmed account text is checked, so surrounding spaces never cause a failure.
        if (!CommonUtil.isEmailAddress(et_register_account.getText().toString().trim())) {
            isRight = false;
        }


        int backGroundRes;
        if (!isRight) {
            backGroundRes = ResourceUtil.getDrawableId(mContext, "corner_red_rect");
            if (isToast) {
                ToastUtils.instance(mContext).showShortToast(ResourceUtil.getStringId(mContext, "account_error"));
            }
        } else {
            backGroundRes = ResourceUtil.getDrawableId(mContext, "corner_gray_rect");
        }
        ll_account_input.setBackgroundResource(backGroundRes);
        return isRight;
    }

    private void requestRegister() {
        // Each path through the two request callbacks ends with LoadView.stopLoading, so the
        // spinner is cleared on success, on failure and on empty data.
        LoadView.showLoading(mContext);//显示加载等待
        HashMap<String, String> params = new HashMap<>();
        // Username and password are read from the fields again and trimmed the same way as during
        // validation.
        String username = et_register_account.getText().toString().trim();
        params.put("username", username);
        String password = et_register_psd.getText().toString().trim();
        params.put("password", password);
        // The "version" parameter carries the device model, while "os" comes from DeviceUtil.
        String version = DataStore.getInstance().getDeviceInfo().getDevice_model();
        params.put("version", version);
        String os = DeviceUtil.getVersion();
        params.put("os", os);
        String brand = DataStore.getInstance().getDeviceInfo().getDevice_brand();
        params.put("brand", brand);
        String client_id = DataStore.getInstance().getGameParams().getClient_id();
        String client_secret = DataStore.getInstance().getGameParams().getClient_secret();
        //当前时间戳
        long timestamp = System.currentTimeMillis();
        params.put("client_id", client_id);
        params.put("client_secret", client_secret);
        params.put("timestamp", "" + timestamp);
        //签名
        String url = "brand=" + brand + '&' +
                "client_id=" + client_id + '&' +
                "client_secret=" + client_secret + '&' +
                "os=" + os + '&' +
                "password=" + password + '&' +
                "timestamp=" + timestamp + '&' +
                "username=" + username + '&' +
                "version=" + version +
                "SIGN_SALT_PLACEHOLDER";
        String sign = CommonUtil.stringToMD5(url);
        params.put("sign", sign);

        UrlHttpUtil.post(Constant.URL_REGISTER, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int errorCode, String errorMsg) {
                L.e("dqchen", errorMsg);
                // On transport or server failure the server's message is shown and the dialog
                // stays open for another try.
                ToastUtils.instance(mContext).showShortToast(errorMsg);
                LoadView.stopLoading(3);
            }

            @Override
            public void onResponseData(String response) {
                RegisterData registerData = FastJson.pareseObject(response, RegisterData.class);
                // An unparsable response or one without data stops loading silently, with no toast
                // and no login callback.
                if (registerData == null || registerData.getData() == null) {
                    LoadView.stopLoading(3);
                    return;
                }

                RegisterData.DataBean data = registerData.getData();
                if (data != null) {
                    tokenData = new TokenData();
                    tokenData.setAccess_token(data.getAccess_token());
                    tokenData.setExpires_in(data.getExpires_in());
                    tokenData.setRefresh_token(data.getRefresh_token());
                    // The tokens are stored before the user-info request, so its success handler
                    // can attach them to the LoginBean.
                    getUserInfo(data.getAccess_token());
                }
            }
        });
    }

    private void getUserInfo(String access_token) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        // game_id comes from the game parameters in DataStore, alongside the new access token.
        params.put("game_id", DataStore.getInstance().getGameParams().getGid());

        UrlHttpUtil.post(Constant.URL_GET_USER_INFO, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int errorCode, String errorMsg) {
                L.e("dqchen", errorMsg);
                // A user-info failure is reported to LoginManager as a login failure with the
                // server's code and message, and the dialog stays open.
                LoginManager.getInstance().onLoginFailed(errorCode, errorMsg);
                ToastUtils.instance(mContext).showShortToast(ResourceUtil.getStringId(mContext, "login_failed"));
                LoadView.stopLoading(3);
            }

            @Override
            public void onResponseData(String response) {
                LoginBeanWarper loginDataBean = FastJson.pareseObject(response, LoginBeanWarper.class);
                if (loginDataBean == null || loginDataBean.getData() == null) {
                    // Missing user data is reported as failure code 4 with a fixed message, and
                    // the toast is the same as for a network failure.
                    LoginManager.getInstance().onLoginFailed(4, "null user info");
                    ToastUtils.instance(mContext).showShortToast(ResourceUtil.getStringId(mContext, "login_failed"));
                    LoadView.stopLoading(3);
                    return;
                }

                LoginBean loginBean = loginDataBean.getData();
                // Marked "Account", which matches none of ReLoginDialog's platform types, so a
                // later re-login of this entry goes through otherAccountLogin.
                loginBean.setType("Account");
                loginBean.setPassword(psd);
                loginBean.setTokenData(tokenData);
                // The cast requires that the dialog was built with an Activity, even though the
                // constructor accepts any Context.
                LoginManager.getInstance().onLoginSuccess((Activity) mContext, loginBean);
                LoadView.stopLoading(2);
                // Closes the login dialog managed by LoginManager as well as this registration
                // dialog.
                LoginManager.getInstance().dissMissLoginDialog();
                dismiss();
            }
        });
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Runs on both gaining and losing focus, because the flag is ignored, and only re-checks
        // the other two fields without toasts. For example, focusing the account field re-checks
        // the password, which refreshes psd, before checking the confirmation.
        if (view.getId() == ResourceUtil.getId(mContext, "et_register_account")) {
            checkPsdInput(false);
            checkConfirmPsdInput(false);
        } else if (view.getId() == ResourceUtil.getId(mContext, "et_register_psd")) {
            checkEmailInput(false);
            checkConfirmPsdInput(false);
        } else if (view.getId() == ResourceUtil.getId(mContext, "et_confirm_psd")) {
            checkEmailInput(false);
            checkPsdInput(false);
        }
    }
}
