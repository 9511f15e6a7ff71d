package com.privolin.common.entity;

/**
 * One logged-in account: the server's user info plus the login type, password and tokens the
 * SDK keeps with it in the saved account list.
 */
public class LoginBean {
    private String open_id;
    private String username;
    private String password;
    private String type;
    private TokenData tokenData;

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public TokenData getTokenData() {
        return tokenData;
    }

    public void setTokenData(TokenData tokenData) {
        this.tokenData = tokenData;
    }
}
