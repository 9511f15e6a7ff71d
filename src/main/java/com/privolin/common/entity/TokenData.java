package com.privolin.common.entity;

/**
 * Tokens from the server. create_time is when they were received (milliseconds), kept with them
 * in the saved account so LoginManager.tokenOutOfDate can tell when expires_in has passed.
 */
public class TokenData {
    private String access_token;
    private String refresh_token;
    /**
     * Lifetime of the access token in seconds.
     */
    private long expires_in;
    private long create_time = System.currentTimeMillis();

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
