/*
 * Pairs a LoginBean with an Activity in a plain mutable holder; DataStore stores one through
 * setBindResponseBean().
 */
package com.privolin.common.entity;

import android.app.Activity;

public class BindResponseBean {

    private LoginBean mBean;

    private Activity mContext;

    public LoginBean getBean() {
        return mBean;
    }

    public void setBean(LoginBean mBean) {
        this.mBean = mBean;
    }

    public Activity getContext() {
        return mContext;
    }

    public void setContext(Activity mContext) {
        this.mContext = mContext;
    }
}
