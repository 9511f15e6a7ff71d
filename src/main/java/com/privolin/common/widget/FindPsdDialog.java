/*
 * Drives a password-reset dialog: the user enters an email, asks for a verification code by mail,
 * then submits the code with a new password. Each check method reads and trims its field into the
 * email, vcode or new_psd field, and the two request methods read those fields, so a check must
 * pass just before each request. A single click handler limits all buttons to one press per second
 * and routes to cancel, send, visibility toggle or confirm. A 60-second countdown locks the send
 * button after a send, and clearTimer resets it when the dialog closes or a submit finishes.
 */
package com.privolin.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privolin.common.net.CallBackUtil;
import com.privolin.common.net.UrlHttpUtil;
import com.privolin.common.sdk.Constant;
import com.privolin.common.utils.CommonUtil;
import com.privolin.common.utils.L;
import com.privolin.common.utils.ResourceUtil;
import com.privolin.common.utils.ToastUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class FindPsdDialog extends BaseDialog implements View.OnFocusChangeListener {
    /* 布局 */
    private ImageView iv_cancel_find;
    private TextView tv_send_email;
    private EditText et_email;
    private EditText et_vcode;
    private EditText et_new_psd;
    private ImageView iv_new_psd_eye;
    private TextView tv_confirm_find;
    private LinearLayout ll_account_input;
    private LinearLayout ll_vcode_input;
    private LinearLayout ll_new_psd_input;
    /* 成员变量 */
    private Context mContext;
    /**
     * Epoch millis of the last accepted click; it starts at 0, so the first click always passes
     * the one-second gate.
     */
    private long lastClickTime = 0;
    /**
     * Created lazily on the first send and set back to null by clearTimer, so a later send builds
     * a fresh timer.
     */
    MyCountDownTimer myCountDownTimer;
    /**
     * Trimmed values cached by the check methods and read when the requests are built; they are
     * only as fresh as the last check.
     */
    private String email;
    private String vcode;
    private String new_psd;

    public FindPsdDialog(Context context) {
        super(context, 1.0f);
        mContext = context;
    }

    @Override
    @TargetApi(21)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void findViewById() {
        iv_cancel_find = (ImageView) findViewById("iv_cancel_find");
        tv_send_email = (TextView) findViewById("tv_send_email");
        et_email = (EditText) findViewById("et_email");
        et_vcode = (EditText) findViewById("et_vcode");
        et_new_psd = (EditText) findViewById("et_new_psd");
        iv_new_psd_eye = (ImageView) findViewById("iv_new_psd_eye");
        tv_confirm_find = (TextView) findViewById("tv_confirm_find");
        // The new-password field starts masked, and the eye toggle in onClick compares against the
        // visible variant, so the first toggle reveals the text.
        et_new_psd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        ll_account_input = (LinearLayout) findViewById("ll_account_input");
        ll_vcode_input = (LinearLayout) findViewById("ll_vcode_input");
        ll_new_psd_input = (LinearLayout) findViewById("ll_new_psd_input");

        // The send button starts gray and unclickable; the email watcher in setListener enables it
        // once the address passes checkEmailInput.
        tv_send_email.setClickable(false);
        int gray_btn_top = ResourceUtil.getDrawableId(mContext, "gray_btn_top");
        tv_send_email.setBackgroundResource(gray_btn_top);
    }

    @Override
    protected void setListener() {
        iv_cancel_find.setOnClickListener(this);
        tv_send_email.setOnClickListener(this);
        iv_new_psd_eye.setOnClickListener(this);
        tv_confirm_find.setOnClickListener(this);
        et_email.setOnFocusChangeListener(this);
        et_vcode.setOnFocusChangeListener(this);
        et_new_psd.setOnFocusChangeListener(this);

        // Re-validates on every edit without a toast, which repaints the account border red or
        // gray and flips the send button between enabled green and disabled gray.
        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (checkEmailInput(false)) {
                    int green_btn_top = ResourceUtil.getDrawableId(mContext, "green_btn_top");
                    tv_send_email.setBackgroundResource(green_btn_top);
                    tv_send_email.setClickable(true);
                } else {
                    tv_send_email.setClickable(false);
                    int gray_btn_top = ResourceUtil.getDrawableId(mContext, "gray_btn_top");
                    tv_send_email.setBackgroundResource(gray_btn_top);
                }
            }
        });

    }

    @Override
    protected void loadLayout() {
        setContentView("dialog_find_psd");
    }

    /**
     * 创建一个子类继承CountDownTimer 并实现其中两个方法
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * 该方法是进行具体操作的方法 在方法里面进行UI操作
         */
        @Override
        public void onTick(long millisUntilFinished) {
            tv_send_email.setClickable(false);
            // Integer division drops the fraction, e.g. 42750 ms left shows "42S"; the button is
            // made unclickable and gray again on each tick.
            tv_send_email.setText(millisUntilFinished / 1000 + "S");
            int gray_btn_top = ResourceUtil.getDrawableId(mContext, "gray_btn_top");
            tv_send_email.setBackgroundResource(gray_btn_top);
        }

        /**
         * 该方法是定时的时间到了之后，要进行具体的操作代码
         */
        @Override
        public void onFinish() {
            // Restores the send label and re-enables the button; clearTimer also calls this
            // directly to reset the button early.
            int send_email = ResourceUtil.getStringId(mContext, "send_email");
            tv_send_email.setText(mContext.getResources().getText(send_email));
            int green_btn_top = ResourceUtil.getDrawableId(mContext, "green_btn_top");
            tv_send_email.setBackgroundResource(green_btn_top);
            tv_send_email.setClickable(true);
        }
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View view) {
        // Accepted clicks must be more than 1000 ms apart, counted across all buttons: after an
        // accepted click at T, a press at T+800 is rejected with a toast and leaves lastClickTime
        // at T, so a press at T+1001 passes.
        long currentTime = Calendar.getInstance().getTimeInMillis();//当前系统时间;
        if (currentTime - lastClickTime > 1000) {//每秒只能执行一次点击事件;
            lastClickTime = currentTime;
        } else {
            L.d("-->", "点击过快");
            ToastUtils.instance(mContext).showShortToast(ResourceUtil.getStringId(mContext, "operating_frequency"));
            return;
        }

        //关闭dialog
        if (view.getId() == ResourceUtil.getId(mContext, "iv_cancel_find")) {
            // The timer is cleared before dismissing so its ticks stop updating the button after
            // close.
            clearTimer();
            if (isShowing())
                dismiss();
        }
        //检测邮箱并发送邮件
        else if (view.getId() == ResourceUtil.getId(mContext, "tv_send_email")) {
            // Passing checkEmailInput(true) also caches the email that requestVcode sends.
            if (checkEmailInput(true)) {
                if (myCountDownTimer == null) {
                    myCountDownTimer = new MyCountDownTimer(60000, 1000);
                }
                myCountDownTimer.start();
                requestVcode();
            }
        }
        //切换明文/密文
        else if (view.getId() == ResourceUtil.getId(mContext, "iv_new_psd_eye")) {
            // Any type other than the visible variant, including the initial masked type, counts
            // as hidden and is switched to visible with the open-eye icon.
            if (et_new_psd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                iv_new_psd_eye.setImageResource(ResourceUtil.getDrawableId(mContext, "eye_close_icon"));
                et_new_psd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                iv_new_psd_eye.setImageResource(ResourceUtil.getDrawableId(mContext, "eye_open_icon"));
                et_new_psd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
        }
        //确认验证
        else if (view.getId() == ResourceUtil.getId(mContext, "tv_confirm_find")) {
            emailVerify();
        }

    }

    /**
     * Checks run in the order email, code, password and stop at the first failure, so at most one
     * toast shows; each passing check refreshes the cached value that requestEmailVerify sends.
     */
    private void emailVerify() {
        if (!checkEmailInput(true)) {
            return;
        }
        if (!checkVcodeInput(true)) {
            return;
        }
        if (!checkNewPsdInput(true)) {
            return;
        }

        requestEmailVerify();
    }

    private void requestEmailVerify() {
        /* 开启Loading动画 */
        LoadView.showLoading(mContext);
        /* 提交数据 */
        Map<String, String> params = new HashMap<>();
        params.put("code", vcode);
        params.put("password", new_psd);
        // 时间戳（毫秒）
        String timestamp = "" + System.currentTimeMillis();
        params.put("timestamp", timestamp);
        params.put("username", email);
        //拼接参数
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("code=").append(vcode).append("&");
        stringBuilder.append("password=").append(new_psd).append("&");
        stringBuilder.append("timestamp=").append(timestamp).append("&");
        stringBuilder.append("username=").append(email).append("SIGN_KEY_PLACEHOLDER");
        String sign = stringBuilder.toString();
        sign = CommonUtil.stringToMD5(sign);
        params.put("sign", sign);

        // Success closes the loader with state 2, dismisses the dialog and resets the timer;
        // failure closes it with state 3, shows the server message and also resets the timer,
        // leaving the dialog open for another try.
        UrlHttpUtil.post(Constant.URL_EMAIL_VERIFY, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onResponseData(String response) {
                /* 隐藏Loading动画和取消动画 */
                LoadView.stopLoading(2);
                if (isShowing()) {
                    dismiss();
                }
                clearTimer();
            }

            @Override
            public void onFailureData(int code, String message) {
                /* 隐藏Loading动画和取消动画 */
                LoadView.stopLoading(3);
                ToastUtils.instance(mContext).showShortToast(message);
                clearTimer();
            }
        });
    }

    /**
     * Runs without a loading dialog; the countdown started in onClick is the only feedback, and a
     * success response is ignored.
     */
    private void requestVcode() {
        /* 提交数据 */
        Map<String, String> params = new HashMap<>();
        params.put("username", email);
        // 时间戳（毫秒）
        String timestamp = "" + System.currentTimeMillis();
        params.put("timestamp", timestamp);
        //拼接参数
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("timestamp=").append(timestamp).append("&");
        stringBuilder.append("username=").append(email).append("SIGN_KEY_PLACEHOLDER");
        String sign = stringBuilder.toString();
        sign = CommonUtil.stringToMD5(sign);
        params.put("sign", sign);

        UrlHttpUtil.post(Constant.URL_EMAIL_VCODE, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onResponseData(String response) {
            }

            @Override
            public void onFailureData(int code, String message) {
                ToastUtils.instance(mContext).showShortToast(message);
            }
        });
    }

    /**
     * Calls onFinish before cancel because cancel alone fires no callback, so the button returns
     * to its enabled send state; nulling the field makes the next send create a new timer.
     */
    private void clearTimer() {
        if (myCountDownTimer != null) {
            myCountDownTimer.onFinish();
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (view.getId() == ResourceUtil.getId(mContext, "et_email")) {
            checkVcodeInput(false);
            checkNewPsdInput(false);
        } else if (view.getId() == ResourceUtil.getId(mContext, "et_vcode")) {
            checkEmailInput(false);
            checkNewPsdInput(false);
        } else if (view.getId() == ResourceUtil.getId(mContext, "et_new_psd")) {
            checkEmailInput(false);
            checkVcodeInput(false);
        }
    }

    /**
     * Valid only when CommonUtil.isPasswordCorrect accepts the trimmed text and it has at least 6
     * characters, so a 5-character entry fails whatever isPasswordCorrect says; a failure paints
     * the border red and, when showToast is true, shows psd_error.
     */
    private boolean checkNewPsdInput(boolean showToast) {
        new_psd = et_new_psd.getText().toString().trim();
        int bg;
        if (!CommonUtil.isPasswordCorrect(new_psd) || new_psd.length() < 6) {
            bg = ResourceUtil.getDrawableId(mContext, "corner_red_rect");
            if (showToast)
                ToastUtils.instance(mContext).showShortToast(ResourceUtil.getStringId(mContext, "psd_error"));
        } else {
            bg = ResourceUtil.getDrawableId(mContext, "corner_gray_rect");
        }
        ll_new_psd_input.setBackgroundResource(bg);
        return CommonUtil.isPasswordCorrect(new_psd) && new_psd.length() >= 6;
    }

    /**
     * Any non-empty trimmed text passes; an entry of only spaces trims to empty and fails.
     */
    private boolean checkVcodeInput(boolean showToast) {
        vcode = et_vcode.getText().toString().trim();
        int bg;
        if (TextUtils.isEmpty(vcode)) {
            bg = ResourceUtil.getDrawableId(mContext, "corner_red_rect");
            if (showToast)
                ToastUtils.instance(mContext).showShortToast(ResourceUtil.getStringId(mContext, "v_code_error"));
        } else {
            bg = ResourceUtil.getDrawableId(mContext, "corner_gray_rect");
        }
        ll_vcode_input.setBackgroundResource(bg);
        return !TextUtils.isEmpty(vcode);
    }

    /**
     * Stores the trimmed email and colors its border red or gray; the toast shows only when
     * showToast is true, as on button presses.
     */
    private boolean checkEmailInput(boolean showToast) {
        email = et_email.getText().toString().trim();
        int bg;
        if (!CommonUtil.isEmailAddress(email)) {
            bg = ResourceUtil.getDrawableId(mContext, "corner_red_rect");
            if (showToast)
                ToastUtils.instance(mContext).showShortToast(ResourceUtil.getStringId(mContext, "account_error"));
        } else {
            bg = ResourceUtil.getDrawableId(mContext, "corner_gray_rect");
        }
        ll_account_input.setBackgroundResource(bg);
        return CommonUtil.isEmailAddress(email);
    }
}
