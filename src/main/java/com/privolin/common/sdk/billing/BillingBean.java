/*
 * A mutable holder with getters and setters only. in_app_purchase holds the parsed purchase
 * fields, and in_app_signature holds the Play signature that goes with that purchase's JSON.
 */
package com.privolin.common.sdk.billing;

/**
 * A purchase recheck kept in BillingListSave: the purchase, its signature and the access token.
 */
public class BillingBean {
    private String game_id;
    private InAppPurchase in_app_purchase;
    private String in_app_signature;
    /**
     * Stored as given. Nothing here checks that the token is still valid;
     * LoginManager.tokenOutOfDate decides that from TokenData.
     */
    private String access_token;

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public InAppPurchase getIn_app_purchase() {
        return in_app_purchase;
    }

    public void setIn_app_purchase(InAppPurchase in_app_purchase) {
        this.in_app_purchase = in_app_purchase;
    }

    public String getIn_app_signature() {
        return in_app_signature;
    }

    public void setIn_app_signature(String in_app_signature) {
        this.in_app_signature = in_app_signature;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
