package com.privolin.common.sdk.billing;

/**
 * The server's order: trade_seq is the number the purchase check is sent with.
 */
public class CreateOrder {
    private String trade_seq;

    public String getTrade_seq() {
        return trade_seq;
    }

    public void setTrade_seq(String trade_seq) {
        this.trade_seq = trade_seq;
    }
}
