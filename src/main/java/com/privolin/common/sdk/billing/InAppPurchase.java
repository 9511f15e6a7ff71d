/*
 * Holds the fields of a Play purchase's JSON, named as the JSON's own keys, as a plain bean with
 * one getter and setter per field, so the purchase can be kept and its check sent again later.
 */
package com.privolin.common.sdk.billing;

/**
 * The fields of a Play purchase's JSON that are kept to send its check again.
 */
public class InAppPurchase {
    private String orderId;
    private String packageName;
    private String productId;
    /**
     * Play gives the purchase time in milliseconds since the epoch, which is why this is a long.
     */
    private long purchaseTime;
    private int purchaseState;
    /**
     * The token Play issues for this one purchase, by which the purchase is identified when it is
     * checked or acknowledged.
     */
    private String purchaseToken;
    private boolean acknowledged;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }
}
