/*
 * Stores one billing-check request so it can be kept after posting keeps failing.
 * GoogleBillingActivity fills it from the posted form map and hands it to PurchaseParamsListSave.
 * All fields except in_app_purchase are the strings as sent, so amount holds the whole-unit text
 * made from the micros price and quantity is "1".
 */
package com.privolin.common.sdk.billing;

public class PurchaseParams {

    private String game_id;
    /**
     * Parsed object form of the purchase JSON, unlike the raw string that was posted;
     * in_app_signature stays as the raw string.
     */
    private InAppPurchase in_app_purchase;
    private String in_app_signature;
    /**
     * 支付金额
     */
    private String amount;
    /**
     * 货币
     */
    private String currency;
    /**
     * 商品数量
     */
    private String quantity;
    /**
     * 商品名称
     */
    private String product_name;
    /**
     * 交易流水号
     */
    private String trade_seq;

    public String getTrade_seq() {
        return trade_seq;
    }

    public void setTrade_seq(String trade_seq) {
        this.trade_seq = trade_seq;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    @Override
    public String toString() {
        return "PurchaseParams{" +
                "game_id='" + game_id + '\'' +
                ", in_app_purchase=" + in_app_purchase +
                ", in_app_signature='" + in_app_signature + '\'' +
                ", amount='" + amount + '\'' +
                ", currency='" + currency + '\'' +
                ", quantity='" + quantity + '\'' +
                ", product_name='" + product_name + '\'' +
                ", trade_seq='" + trade_seq + '\'' +
                '}';
    }
}
