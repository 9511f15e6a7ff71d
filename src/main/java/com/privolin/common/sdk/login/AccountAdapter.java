/*
 * Overrides three AccountAdapter2 hooks: the row layout name, bindItem to set each row's icon, and
 * showPicked to set the dialog's own icon. Both icons come from typeIcon, which turns the
 * account's login type into a drawable name.
 */
package com.privolin.common.sdk.login;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolin.common.entity.LoginBean;
import com.privolin.common.sdk.Constant;
import com.privolin.common.utils.ResourceUtil;

import java.util.List;

/**
 * The saved accounts in ReLoginDialog's menu (item_account_pop): as AccountAdapter2, with each
 * account's type icon, which a picked account also shows in the dialog.
 */
public class AccountAdapter extends AccountAdapter2 {
    /**
     * The dialog's type icon, replaced when a row is picked.
     */
    private final ImageView mTypeView;

    public AccountAdapter(Activity activity, List<LoginBean> data, TextView accountView, ImageView typeView) {
        super(activity, data, accountView);
        mTypeView = typeView;
    }

    @Override
    protected String layoutName() {
        return "item_account_pop";
    }

    @Override
    protected void bindItem(View view, LoginBean loginBean) {
        ((ImageView) view.findViewById(ResourceUtil.getId(mActivity, "imageView"))).setImageResource(typeIcon(loginBean.getType()));
    }

    @Override
    protected void showPicked(LoginBean loginBean) {
        mTypeView.setImageResource(typeIcon(loginBean.getType()));
    }

    /**
     * Facebook and its bind type share icon_f, Google and its bind type share icon_g, and Twitter
     * gets icon_t. Any other type falls back to icon_user. For example, GOOGLE_BIND gives icon_g.
     */
    private int typeIcon(String type) {
        String icon = "icon_user";
        if (Constant.FACEBOOK.equals(type) || Constant.FACEBOOK_BIND.equals(type)) {
            icon = "icon_f";
        } else if (Constant.GOOGLE.equals(type) || Constant.GOOGLE_BIND.equals(type)) {
            icon = "icon_g";
        } else if (Constant.TWITTER.equals(type)) {
            icon = "icon_t";
        }
        return ResourceUtil.getDrawableId(mActivity, icon);
    }
}
