package com.privolin.common.sdk.billing;

/**
 * The server's purchase-check answer carrying PayBean in its data field.
 */
public class PayBeanWarper {
    private PayBean data;

    public PayBean getData() {
        return data;
    }

    public void setData(PayBean data) {
        this.data = data;
    }
}
