package com.privolin.common.entity;

/**
 * The server's answer carrying TokenData in its data field.
 */
public class TokenDataWarper {
    private TokenData data;

    public TokenData getData() {
        return data;
    }

    public void setData(TokenData data) {
        this.data = data;
    }
}
