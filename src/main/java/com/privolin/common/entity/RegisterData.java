package com.privolin.common.entity;

/**
 * The server's register answer: the new account's tokens in its data field.
 */
public class RegisterData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The tokens of the new account.
     */
    public static class DataBean extends TokenData {
    }
}
