/*
 * Email-and-password login dialog that also offers guest, Google, Facebook, registration,
 * password-recovery and privacy entries. findViewById wires the clickable views to one debounced
 * onClick, which dispatches by resource id. User login validates the inputs and then
 * requestUserLogin posts signed credentials; guest login posts a signed device id instead. Both
 * token responses store tokenData and call getUserInfo, which builds the LoginBean, reports
 * success to LoginManager and dismisses the dialog. The fields account and psd are written by the
 * validators or guestLogin and read later by the request and response code, so they must be set
 * before a request is sent.
 */
package com.privolin.common.widget;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privolin.common.DataStore;
import com.privolin.common.entity.LoginBean;
import com.privolin.common.entity.LoginBeanWarper;
import com.privolin.common.entity.TokenData;
import com.privolin.common.entity.TokenDataWarper;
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
 * 全填写登录对话框
 */
public class LoginDialog extends BaseDialog implements View.OnFocusChangeListener {
    // 手动登录输入框
    private EditText et_account_input;
    /**
     * Password field; its input type switches between masked and visible password each time the
     * eye icon is clicked.
     */
    private EditText et_psd_input;
    // 选择
    private static final int UN_CHECKED = 0;
    /**
     * Tag values stored on tv_read_and_agree to record whether the policy agreement is ticked;
     * both login paths stop with a toast unless the tag equals CHECKED.
     */
    private static final int CHECKED = 1;
    // 上下文
    private Activity mContext;
    private LinearLayout ll_psd_input;
    /**
     * Trimmed password captured by checkPsdInput; requestUserLogin sends it and getUserInfo copies
     * it into the LoginBean, and it stays null until a password check has run.
     */
    private String psd;

    public LoginDialog(Activity context) {
        super(context, 1f);
        this.mContext = context;
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setListener() {
        // Both fields share this dialog as focus listener, so entering or leaving either one
        // re-validates the other field. These calls dereference the edit texts, so findViewById
        // must have run first.
        et_account_input.setOnFocusChangeListener(this);
        et_psd_input.setOnFocusChangeListener(this);
    }

    // 阅读和同意
    private TextView tv_read_and_agree;
    // 眼睛
    private ImageView iv_eye_psd;
    // 忘记密码
    private TextView tv_forget_psd;
    // 账号输入布局/密码输入布局
    private LinearLayout ll_account_input;
    // 快速登录
    private TextView tv_guest;
    // 注册
    private TextView tv_register;
    // GP登录
    private LinearLayout ll_gp_login;
    // FB登录
    private LinearLayout ll_fb_login;
    // 隐私条款
    private TextView tv_privacy_policy;
    // 用户登录
    private TextView tv_user_login;

    @Override
    protected void findViewById() {
        // 阅读和同意
        tv_read_and_agree = (TextView) findViewById("tv_read_and_agree");
        tv_read_and_agree.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Starts as agreed, so a user who never touches the checkbox can log in straight away;
        // each click on the text flips this tag.
        tv_read_and_agree.setTag(CHECKED);
        tv_read_and_agree.setOnClickListener(this);
        // 忘记密码
        tv_forget_psd = (TextView) findViewById("tv_forget_psd");
        tv_forget_psd.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_forget_psd.setOnClickListener(this);
        // 眼睛
        iv_eye_psd = (ImageView) findViewById("iv_eye_psd");
        iv_eye_psd.setOnClickListener(this);
        // 密码输入框
        et_psd_input = (EditText) findViewById("et_psd_input");
        // Combines TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD so input starts masked;
        // onClick compares against the visible-password combination to decide which way the eye
        // toggles.
        et_psd_input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // 账号输入框
        et_account_input = (EditText) findViewById("et_account_input");
        // 账号输入布局
        ll_account_input = (LinearLayout) findViewById("ll_account_input");
        // 密码输入布局
        ll_psd_input = (LinearLayout) findViewById("ll_psd_input");
        // 隐私条款
        tv_privacy_policy = (TextView) findViewById("tv_privacy_policy");
        tv_privacy_policy.setOnClickListener(this);
        // 快速登录
        tv_guest = (TextView) findViewById("tv_guest");
        tv_guest.setOnClickListener(this);
        // 注册
        tv_register = (TextView) findViewById("tv_register");
        tv_register.setOnClickListener(this);
        // 用户登录
        tv_user_login = (TextView) findViewById("tv_user_login");
        tv_user_login.setOnClickListener(this);
        // 账号输入布局
        ll_account_input.setOnClickListener(this);
        // GP登录
        ll_gp_login = (LinearLayout) findViewById("ll_gp_login");
        ll_gp_login.setOnClickListener(this);
        // FB登录
        ll_fb_login = (LinearLayout) findViewById("ll_fb_login");
        ll_fb_login.setOnClickListener(this);
    }

    @Override
    protected void loadLayout() {
        setContentView("dialog_login2");
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Time of the last click accepted by onClick, used for the one-second debounce; it is updated
     * only when a click is accepted.
     */
    private long lastClickTime = 0L;

    /**
     * Rejected clicks do not move lastClickTime forward: after an accepted click at 5000 ms, a
     * click at 5800 (gap 800) only shows the "too frequent" toast, and one at 6001 (gap 1001) is
     * handled. The account layout is registered too but matches no branch, so a click on it only
     * restarts the window. Each comparison looks the view id up by name through ResourceUtil.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        if (currentTimeMillis - lastClickTime > 1000) {
            lastClickTime = currentTimeMillis;
            // 眼睛
            if (v.getId() == ResourceUtil.getId(mContext, "iv_eye_psd")) {
                // Exact equality with the visible combination: any other input type, including the
                // masked one set in findViewById, is treated as hidden and switched to visible
                // with the open-eye icon.
                if (et_psd_input.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    iv_eye_psd.setImageResource(ResourceUtil.getDrawableId(mContext, "eye_close_icon"));
                    et_psd_input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    iv_eye_psd.setImageResource(ResourceUtil.getDrawableId(mContext, "eye_open_icon"));
                    et_psd_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // 阅读同意
            } else if (v.getId() == ResourceUtil.getId(mContext, "tv_read_and_agree")) {
                int res;
                // Unboxes the Integer tag set in findViewById; the flipped state then selects the
                // check or uncheck icon drawn below.
                int tag = (int) tv_read_and_agree.getTag();
                if (tag == UN_CHECKED) {
                    res = ResourceUtil.getDrawableId(mContext, "check_icon");
                    tv_read_and_agree.setTag(CHECKED);
                } else {
                    res = ResourceUtil.getDrawableId(mContext, "uncheck_icon");
                    tv_read_and_agree.setTag(UN_CHECKED);
                }
                Drawable drawable = mContext.getResources().getDrawable(res);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_read_and_agree.setCompoundDrawables(drawable, null, null, null);
                // 忘记密码
            } else if (v.getId() == ResourceUtil.getId(mContext, "tv_forget_psd")) {
                LoginManager.getInstance().showFindPsdDialog(mContext);
            } else if (v.getId() == ResourceUtil.getId(mContext, "tv_privacy_policy")) {
                LoginManager.getInstance().showPrivacyDialog(mContext);
            } else if (v.getId() == ResourceUtil.getId(mContext, "tv_guest")) {
                // 快速登录
                guestLogin();
            } else if (v.getId() == ResourceUtil.getId(mContext, "tv_register")) {
                // 注册
                LoginManager.getInstance().showRegisterDialog(mContext, DataStore.getInstance().getLoginListener());
            } else if (v.getId() == ResourceUtil.getId(mContext, "tv_user_login")) {
                // 用户登录
                userLogin();
            } else if (v.getId() == ResourceUtil.getId(mContext, "ll_gp_login")) {
                LoginManager.getInstance().googleLogin(mContext);
            } else if (v.getId() == ResourceUtil.getId(mContext, "ll_fb_login")) {
                // facebook登录
                LoginManager.getInstance().fbLogin(mContext);
            }
        } else {
            // Reached when the gap since the last accepted click is 1000 ms or less; the click is
            // dropped and a toast shown.
            L.d("-->", "点击过快");
            //操作过于频繁
            int stringId = ResourceUtil.getStringId(mContext, "operating_frequency");
            ToastUtils.instance(mContext).showShortToast(stringId);
        }
    }

    /**
     * Identifier sent with the login request: the device GUID for guest logins, or the trimmed
     * email from checkAccountInput for user logins; whichever flow ran last decides its value.
     */
    private String account;

    private void guestLogin() {
        // Guest login needs only the agreement tick; the account and password fields are not
        // validated on this path.
        if ((int) tv_read_and_agree.getTag() != CHECKED) {
            ToastUtils.instance(mContext).showShortToast(ResourceUtil.getStringId(mContext, "p_agree_policy"));
            return;
        }
        account = DeviceUtil.getGUID(mContext);
        requestGuestLogin();
    }

    /**
     * 请求游客登录
     */
    private void requestGuestLogin() {
        // The loading view opened here is closed only by a failure callback or, after a token
        // arrives, by getUserInfo, so it stays visible across both requests.
        LoadView.showLoading(mContext);
        String url = Constant.URL_GUEST_LOGIN;
        Map<String, String> param = new HashMap<>();
        param.put("device_id", account);

        String game_id = DataStore.getInstance().getGameParams().getGid();
        String client_id = DataStore.getInstance().getGameParams().getClient_id();
        String client_secret = DataStore.getInstance().getGameParams().getClient_secret();
        String version = DataStore.getInstance().getDeviceInfo().getVersion();
        String os = DeviceUtil.getVersion();
        String brand = DataStore.getInstance().getDeviceInfo().getDevice_brand();
        String timestamp = "" + System.currentTimeMillis();

        param.put("game_id", game_id);
        param.put("client_id", client_id);
        param.put("client_secret", client_secret);
        param.put("version", version);
        param.put("os", os);
        param.put("brand", brand);
        param.put("timestamp", timestamp);
        // The signature lists every other parameter as key=value pairs joined by "&" with keys in
        // alphabetical order, from brand to version, then appends a fixed suffix and MD5-hashes
        // the whole string into sign; adding or renaming a parameter means changing both the map
        // and this string, keeping that order.
        String sign = "brand=" + brand
                + "&client_id=" + client_id
                + "&client_secret=" + client_secret
                + "&device_id=" + account
                + "&game_id=" + game_id
                + "&os=" + os
                + "&timestamp=" + timestamp
                + "&version=" + version
                + "YOUR_SIGN_KEY";
        param.put("sign", CommonUtil.stringToMD5(sign));
        UrlHttpUtil.post(url, param, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String msg) {
                LoadView.stopLoading(3);
                ToastUtils.instance(mContext).showShortToast(msg);
                LoginManager.getInstance().onLoginFailed(code, msg);
            }

            @Override
            public void onResponseData(String response) {
                TokenDataWarper fc = FastJson.pareseObject(response, TokenDataWarper.class);
                if (null != fc && null != fc.getData()) {
                    // The token is kept in a field because getUserInfo's success callback attaches
                    // it to the LoginBean; true marks this as a guest login.
                    tokenData = fc.getData();
                    getUserInfo(tokenData.getAccess_token(), true);
                } else {
                    LoadView.stopLoading(3);
                    ToastUtils.instance(mContext).showShortToast(ResourceUtil.getStringId(mContext, "login_failed"));
                    // LoginManager receives code 4 when the body parses to nothing or carries no
                    // data, as opposed to the transport failure code passed in onFailureData.
                    LoginManager.getInstance().onLoginFailed(4, "null response");
                }
            }
        });
    }

    private TokenData tokenData;

    /**
     * Sends the request only when checkInput passes; checkInput also refreshes account and psd
     * from the fields, which requestUserLogin reads.
     */
    private void userLogin() {
        if (checkInput()) {
            requestUserLogin();
        }
    }

    /**
     * 请求用户登录
     */
    private void requestUserLogin() {
        LoadView.showLoading(mContext);
        String url = Constant.URL_USER_LOGIN;
        Map<String, String> param = new HashMap<>();
        param.put("username", account);
        param.put("password", psd);

        String client_id = DataStore.getInstance().getGameParams().getClient_id();
        String client_secret = DataStore.getInstance().getGameParams().getClient_secret();
        String timestamp = "" + System.currentTimeMillis();

        param.put("client_id", client_id);
        param.put("client_secret", client_secret);
        param.put("timestamp", timestamp);
        // Same signing scheme as the guest request, with keys client_id, client_secret, password,
        // timestamp and username in alphabetical order, then the fixed suffix, then MD5.
        String sign = "client_id=" + client_id
                + "&client_secret=" + client_secret
                + "&password=" + psd
                + "&timestamp=" + timestamp
                + "&username=" + account
                + "YOUR_SIGN_KEY";
        param.put("sign", CommonUtil.stringToMD5(sign));
        UrlHttpUtil.post(url, param, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String msg) {
                LoadView.stopLoading(3);
                ToastUtils.instance(mContext).showShortToast(msg);
                LoginManager.getInstance().onLoginFailed(code, msg);
            }

            @Override
            public void onResponseData(String response) {
                TokenDataWarper fc = FastJson.pareseObject(response, TokenDataWarper.class);
                if (null != fc && null != fc.getData()) {
                    tokenData = fc.getData();
                    // false marks a user login, so getUserInfo derives the login type from the
                    // account text.
                    getUserInfo(tokenData.getAccess_token(), false);
                } else {
                    LoadView.stopLoading(3);
                    ToastUtils.instance(mContext).showShortToast(ResourceUtil.getStringId(mContext, "login_failed"));
                    LoginManager.getInstance().onLoginFailed(4, "null response");
                }
            }
        });
    }

    /**
     * Second step of both login flows: exchanges the access token for user details, then sets
     * type, password and token on the LoginBean before handing it to LoginManager. On any failure
     * the listener is told, a toast shown and loading stopped, leaving this dialog open.
     */
    private void getUserInfo(String token, boolean isGuest) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", token);
        String game_id = DataStore.getInstance().getGameParams().getGid();
        param.put("game_id", game_id);
        UrlHttpUtil.post(Constant.URL_GET_USER_INFO, param, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String msg) {
                L.e("dqchen", msg);
                LoginManager.getInstance().onLoginFailed(code, msg);
                ToastUtils.instance(mContext).showShortToast(msg);
                LoadView.stopLoading(3);
            }

            @Override
            public void onResponseData(String response) {
                LoginBeanWarper warper = FastJson.pareseObject(response, LoginBeanWarper.class);
                if (warper == null || warper.getData() == null) {
                    LoginManager.getInstance().onLoginFailed(4, "null user info");
                    ToastUtils.instance(mContext).showShortToast(ResourceUtil.getStringId(mContext, "login_failed"));
                    LoadView.stopLoading(3);
                    return;
                }
                LoginBean loginBean = warper.getData();
                if (isGuest) {
                    //游客登录
                    loginBean.setType("guest");
                    // Guest names keep the first seven characters of the server's username, e.g.
                    // "a1b2c3d4e5" becomes "GUEST:a1b2c3d"; substring needs the returned name to
                    // have at least seven characters.
                    loginBean.setUsername("GUEST:" + (loginBean.getUsername().substring(0, 7)));
                } else {
                    String userName = et_account_input.getText().toString();
                    String type;
                    if (userName.startsWith("GP")) {
                        //谷歌登录
                        type = "google";
                    } else if (userName.startsWith("FB")) {
                        //Facebook登录
                        type = "facebook";
                    } else if (userName.contains("@")) {
                        //邮箱登录
                        type = "Account";
                    } else {
                        type = "guest";
                    }
                    loginBean.setType(type);
                }
                // For guest logins psd holds whatever the last password check stored, or null if
                // none has run.
                loginBean.setPassword(psd);
                loginBean.setTokenData(tokenData);
                LoginManager.getInstance().onLoginSuccess(mContext, loginBean);
                LoadView.stopLoading(2);
                // Success is reported to LoginManager before the dialog is closed, both through
                // LoginManager and directly.
                LoginManager.getInstance().dissMissLoginDialog();
                dismiss();
            }
        });
    }

    /**
     * 检查输入
     */
    private boolean checkInput() {
        // Validation runs agreement, then account, then password; && short-circuits, so if the
        // account fails the password is neither re-read into psd nor outlined.
        boolean isChecked = (int) tv_read_and_agree.getTag() == CHECKED;
        if (!isChecked) {
            ToastUtils.instance(mContext).showShortToast(ResourceUtil.getStringId(mContext, "p_agree_policy"));
            return false;
        }
        return checkAccountInput(true)
                && checkPsdInput(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The base class handles the back press first, then LoginManager is told the login was
        // cancelled.
        LoginManager.getInstance().onLoginCancel();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is ignored, so the check runs both when a field gains and when it loses focus;
        // the other field is checked with isLogin false, which outlines it red or gray without a
        // toast.
        if (v.getId() == ResourceUtil.getId(mContext, "et_account_input")) {
            checkPsdInput(false);
        } else if (v.getId() == ResourceUtil.getId(mContext, "et_psd_input")) {
            checkAccountInput(false);
        }
    }

    /**
     * Stores the trimmed password in psd as a side effect, even when it is invalid. It fails when
     * CommonUtil.isPasswordCorrect rejects it or it has fewer than six characters, e.g. "abc12"
     * (5) turns the box red; isLogin only decides whether a toast is shown.
     */
    private boolean checkPsdInput(boolean isLogin) {
        int drawable;
        boolean res = true;
        psd = et_psd_input.getText().toString().trim();
        if (!CommonUtil.isPasswordCorrect(psd)
                || psd.length() < 6) {
            drawable = ResourceUtil.getDrawableId(mContext, "corner_red_rect");
            res = false;
            if (isLogin) {
                ToastUtils.instance(mContext).showShortToast(ResourceUtil.getStringId(mContext, "psd_error"));
            }
        } else {
            drawable = ResourceUtil.getDrawableId(mContext, "corner_gray_rect");
        }
        // The gray background restores the normal outline once a field that was red becomes valid.
        ll_psd_input.setBackgroundResource(drawable);
        return res;
    }

    /**
     * Stores the trimmed text in account as a side effect; it passes only when non-empty and
     * accepted by CommonUtil.isEmailAddress, so user login accepts email addresses only.
     */
    private boolean checkAccountInput(boolean isLogin) {
        int drawable;
        boolean res = true;
        account = et_account_input.getText().toString().trim();
        if (TextUtils.isEmpty(account) || !CommonUtil.isEmailAddress(account)) {
            drawable = ResourceUtil.getDrawableId(mContext, "corner_red_rect");
            ll_account_input.setBackgroundResource(drawable);
            res = false;
            if (isLogin) {
                ToastUtils.instance(mContext).showShortToast(ResourceUtil.getStringId(mContext, "account_error"));
            }
        } else {
            drawable = ResourceUtil.getDrawableId(mContext, "corner_gray_rect");
        }
        ll_account_input.setBackgroundResource(drawable);
        return res;
    }
}
