package com.privolin.common.entity;

/**
 * The server's user-info answer carrying LoginBean in its data field.
 */
public class LoginBeanWarper {
    private LoginBean data;

    public LoginBean getData() {
        return data;
    }

    public void setData(LoginBean data) {
        this.data = data;
    }
}
