/*
 * Quick-login dialog that resumes the most recently saved account. processLogic shows the username
 * of the first entry from ListSave in a read-only field, and tapping the field or its layout opens
 * a dropdown of saved accounts. The login button passes that first saved LoginBean to
 * LoginManager.tokenLogin when it carries token data, and otherwise reports the token as expired.
 * "Other account" hands over to LoginManager and closes this dialog.
 */
package com.privolin.common.widget;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privolin.common.DataStore;
import com.privolin.common.entity.LoginBean;
import com.privolin.common.sdk.login.LoginManager;
import com.privolin.common.utils.L;
import com.privolin.common.utils.ListSave;
import com.privolin.common.utils.ResourceUtil;
import com.privolin.common.utils.ToastUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 快速登录对话框
 */
public class QuickLoginDialog extends BaseDialog {
    // 手动登录输入框
    private EditText et_account_input;
    // 选择
    private static final int UN_CHECKED = 0;
    /**
     * Tag values for the agreement checkbox, which findViewById sets to CHECKED; userLogin stops
     * with a toast when it is not.
     */
    private static final int CHECKED = 1;
    // 上下文
    private Activity mContext;

    public QuickLoginDialog(Activity context) {
        super(context, 0.9f);
        this.mContext = context;
    }

    @Override
    protected void processLogic() {
        // Fills the field from the first saved entry; with nothing saved the field keeps the
        // layout's text. It uses et_account_input, so findViewById must have run first.
        List<LoginBean> list = ListSave.getInstance().getDataList(mContext);
        if (list == null || list.size() == 0) {
            return;
        }
        LoginBean loginBean = list.get(0);
        et_account_input.setText(loginBean.getUsername());
    }

    @Override
    protected void setListener() {
    }

    // 阅读和同意
    private TextView tv_read_and_agree;

    // 账号输入布局
    private LinearLayout ll_account_input;
    // 其它账号
    private TextView tv_other_account;
    // 用户登录
    private TextView tv_user_login;
    private TextView tv_privacy_policy;

    @Override
    protected void findViewById() {
        // 阅读和同意
        tv_read_and_agree = (TextView) findViewById("tv_read_and_agree");
        tv_read_and_agree.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_read_and_agree.setTag(CHECKED);
        tv_read_and_agree.setOnClickListener(this);
        // 其它账号
        tv_other_account = (TextView) findViewById("tv_other_account");
        tv_other_account.setOnClickListener(this);

        // 隐私条款
        tv_privacy_policy = (TextView) findViewById("tv_privacy_policy");
        tv_privacy_policy.setOnClickListener(this);
        // 用户登录
        tv_user_login = (TextView) findViewById("tv_user_login");
        tv_user_login.setOnClickListener(this);
        // 账号输入框
        et_account_input = (EditText) findViewById("et_account_input");
        // Not focusable, so no keyboard appears and the text cannot be typed into; its own click
        // listener opens the account menu and skips the one-second debounce in onClick.
        et_account_input.setFocusable(false);
        et_account_input.setFocusableInTouchMode(false);
        et_account_input.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                showAccountMenu();
            }
        });
        // 账号输入布局
        ll_account_input = (LinearLayout) findViewById("ll_account_input");
        ll_account_input.setOnClickListener(this);
    }

    @Override
    protected void loadLayout() {
        setContentView("dialog_quick_login");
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
     * Time of the last accepted click; clicks within 1000 ms of it are dropped with a toast and do
     * not update it, e.g. accepted at 2000, rejected at 2900, accepted at 3001.
     */
    private long lastClickTime = 0L;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        if (currentTimeMillis - lastClickTime > 1000) {
            lastClickTime = currentTimeMillis;
            // 阅读同意
            if (v.getId() == ResourceUtil.getId(mContext, "tv_read_and_agree")) {
                int res;
                int tag = (int) tv_read_and_agree.getTag();
                if (tag == UN_CHECKED) {
                    res = ResourceUtil.getDrawableId(mContext, "check_icon");
                    tv_read_and_agree.setTag(CHECKED);
                } else {
                    res = ResourceUtil.getDrawableId(mContext, "uncheck_icon");
                    tv_read_and_agree.setTag(UN_CHECKED);
                }
                Drawable drawable = mContext.getResources().getDrawable(res);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_read_and_agree.setCompoundDrawables(drawable, null, null, null);

                // 其它账号
            } else if (v.getId() == ResourceUtil.getId(mContext, "tv_other_account")) {
                LoginManager.getInstance().otherAccountLogin(mContext);
                // Hands over to LoginManager for another account and then closes this dialog.
                dismiss();
                // 隐私条款
            } else if (v.getId() == ResourceUtil.getId(mContext, "tv_privacy_policy")) {
                LoginManager.getInstance().showPrivacyDialog(mContext);
                // 用户登录
            } else if (v.getId() == ResourceUtil.getId(mContext, "tv_user_login")) {
                userLogin();
            } else if (v.getId() == ResourceUtil.getId(mContext, "ll_account_input")) {
                // 显示账号菜单
                showAccountMenu();
            }
        } else {
            L.d("-->", "点击过快");
            //操作过于频繁
            int stringId = ResourceUtil.getStringId(mContext, "operating_frequency");
            ToastUtils.instance(mContext).showShortToast(stringId);
        }
    }

    private void userLogin() {
        // Login uses list.get(0), the first stored entry, and never reads the field text; an empty
        // list or an entry without token data shows a fixed expiry message and calls tokenExpired.
        int tag = (int) tv_read_and_agree.getTag();
        if (tag != CHECKED) {
            ToastUtils.instance(mContext).showShortToast(ResourceUtil.getStringId(mContext, "p_agree_policy"));
            return;
        }
        List<LoginBean> list = ListSave.getInstance().getDataList(mContext);
        if (list == null || list.size() == 0) {
            ToastUtils.instance(mContext).showShortToast("登入狀態過期,請重新登入");
            LoginManager.getInstance().tokenExpired(mContext);
            return;
        }
        LoginBean loginBean = list.get(0);
        if (loginBean != null && loginBean.getTokenData() != null) {
            LoginManager.getInstance().tokenLogin(mContext, loginBean);
        } else {
            ToastUtils.instance(mContext).showShortToast("登入狀態過期,請重新登入");
            LoginManager.getInstance().tokenExpired(mContext);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The base class handles the back press first, then LoginManager is told the login was
        // cancelled.
        LoginManager.getInstance().onLoginCancel();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showAccountMenu() {
        // Returns without a menu when no accounts are saved.
        List<LoginBean> list = ListSave.getInstance().getDataList(mContext);
        if (list == null || list.size() == 0) {
            return;
        }
        // The popup is sized from the account layout's current width and height and given the
        // saved-entry count and the edit text; a new window is built on each call and registered
        // in DataStore.
        AccountPopWindow2 menuPopWindow =
                new AccountPopWindow2(
                        mContext,
                        ll_account_input.getWidth(),
                        ll_account_input.getHeight(),
                        ListSave.getInstance().getDataList(mContext).size(),
                        et_account_input);
        menuPopWindow.setAnimationStyle(ResourceUtil.getStyleId(mContext, "LoginAccountAnimation"));
        DataStore.getInstance().setPopWindow(menuPopWindow);
        if (menuPopWindow.isShowing()) {
            menuPopWindow.dismiss();
        } else {
            menuPopWindow.showAsDropDown(ll_account_input, 0, 0);
        }
    }
}
