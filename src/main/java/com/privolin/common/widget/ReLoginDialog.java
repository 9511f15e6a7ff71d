/*
 * Shows a dialog asking the user to log in again, filled in with the first saved account from
 * ListSave (index 0): its username and an icon for its login type. Clicks are accepted at most
 * once per second. The Facebook, Google and Twitter buttons start that platform's login through
 * LoginManager and close the dialog. The main login button repeats the login that matches the
 * saved account's type. The account row opens an AccountPopWindow of saved accounts below itself.
 * Pressing back closes the dialog and reports a cancelled login to LoginManager.
 */
package com.privolin.common.widget;

import android.app.Activity;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privolin.common.DataStore;
import com.privolin.common.entity.LoginBean;
import com.privolin.common.sdk.login.LoginManager;
import com.privolin.common.utils.L;
import com.privolin.common.utils.ListSave;
import com.privolin.common.utils.ResourceUtil;

import java.util.Calendar;
import java.util.List;

/**
 * @describe:弹窗提示重新登录
 *
 */
public class ReLoginDialog extends BaseDialog {

    private ImageView loginTypeIv;
    private TextView loginNameTv;
    private View loginAccountView;
    private PopupWindow popup;
    /**
     * Time in ms of the last accepted click. Starting at 0 means the first click always passes the
     * one-second check.
     */
    private long lastClickTime = 0l;

    /**
     * Kept as an Activity because every LoginManager login call here takes the Activity.
     */
    private Activity mContext;

    public ReLoginDialog(Activity context) {
        super(context, 0.8f);
        mContext = context;
    }

    @Override
    protected void loadLayout() {
        setContentView("dialog_re_login");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void findViewById() {
        loginTypeIv = (ImageView) findViewById("iv_login_type");
        loginNameTv = (TextView) findViewById("tv_login_name");
        // The buttons and the account row are wired here instead of in setListener, which stays
        // empty. Each one routes to onClick below.
        findViewById("tv_fb_btn").setOnClickListener(this);
        findViewById("tv_gp_btn").setOnClickListener(this);
        findViewById("tv_twitter_btn").setOnClickListener(this);
        loginAccountView = findViewById("login_account");
        loginAccountView.setOnClickListener(this);
        findViewById("tv_login_btn").setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // Reads only entry 0 of the saved account list. When nothing is saved the method returns
        // null and the views keep their layout defaults.
        LoginBean loginBean = ListSave.getInstance().getData(mContext, 0);
        if(loginBean != null) setLoginIconAndName(loginBean);
    }

    private void setLoginIconAndName(LoginBean loginBean) {
        loginNameTv.setText(loginBean.getUsername());
        String type = loginBean.getType();
        // Each "_bind" variant shares its platform's icon. A type matching no branch leaves the
        // icon unchanged.
        if("facebook".equals(type) || "facebook_bind".equals(type)){
            loginTypeIv.setImageResource(ResourceUtil.getDrawableId(mContext, "icon_f"));
        } else if("google".equals(type) || "google_bind".equals(type)){
            loginTypeIv.setImageResource(ResourceUtil.getDrawableId(mContext, "icon_g"));
        } else if("twitter".equals(type)){
            loginTypeIv.setImageResource(ResourceUtil.getDrawableId(mContext, "icon_t"));
        } else if("guest".equals(type)){
            loginTypeIv.setImageResource(ResourceUtil.getDrawableId(mContext, "icon_user"));
        }
    }

    @RequiresApi(api = 21)
    @Override
    public void onClick(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        //当两次点击大于1秒
        if(currentTime - lastClickTime  > 1000) {
            lastClickTime = currentTime;
            // View ids are resolved by name at run time through ResourceUtil, matching how the
            // layout and its views are looked up.
            if(view.getId() == ResourceUtil.getId(mContext,"login_account")){
                showAccountMenu();
            } else if(view.getId() == ResourceUtil.getId(mContext,"tv_fb_btn")){
                LoginManager.getInstance().fbLogin(mContext);
                dismiss();
            } else if(view.getId() == ResourceUtil.getId(mContext,"tv_gp_btn")){
                LoginManager.getInstance().googleLogin(mContext);
                dismiss();
            } else if(view.getId() == ResourceUtil.getId(mContext,"tv_twitter_btn")){
                LoginManager.getInstance().twitterLogin(mContext);
                dismiss();
            } else if(view.getId() == ResourceUtil.getId(mContext,"tv_login_btn")){
                // The saved account is read again at click time. If none exists, the click does
                // nothing and the dialog stays open, but it still counts toward the one-second
                // window.
                LoginBean loginBean = ListSave.getInstance().getData(mContext, 0);
                if(loginBean == null) return;
                String type = loginBean.getType();
                if("facebook".equals(type) || "facebook_bind".equals(type)){
                    LoginManager.getInstance().fbLogin(mContext);
                } else if("google".equals(type) || "google_bind".equals(type)){
                    LoginManager.getInstance().googleLogin(mContext);
                } else if("twitter".equals(type)){
                    LoginManager.getInstance().twitterLogin(mContext);
                } else {
                    LoginManager.getInstance().otherAccountLogin(mContext);
                }
                dismiss();
            }
        }else{
            L.d("-->","点击过快");
        }
    }

    @RequiresApi(api = 21)
    private void showAccountMenu() {
            List lists = ListSave.getInstance().getDataList(mContext);
            // With no saved accounts, no popup is created.
            if (lists == null || lists.size() == 0) return;

            // Builds a new popup on each call, passing it the row's measured width and height, the
            // number of saved accounts, and the name and icon views.
            popup = new AccountPopWindow(mContext,
                    loginAccountView.getWidth(),
                    loginAccountView.getHeight(),
                    ListSave.getInstance().getDataList(mContext).size(),
                    loginNameTv, loginTypeIv);
            popup.setAnimationStyle(ResourceUtil.getStyleId(mContext, "LoginAccountAnimation"));
            // The popup is registered with DataStore so it can be reached from outside this
            // dialog.
            DataStore.getInstance().setPopWindow(popup);
            if (popup.isShowing()) {
                popup.dismiss();
            } else {
                // Drops the list directly below the account row with no offset.
                popup.showAsDropDown(loginAccountView, 0, 0);
            }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super has handled the back press, so the cancel is reported once the dialog
        // is closing.
        LoginManager.getInstance().onLoginCancel();
    }

}
