/*
 * Holds the two status flags from the billing-check reply; GoogleBillingActivity treats the
 * payment as a success only when both are 1.
 */
package com.privolin.common.sdk.billing;

public class PayBean {
    /**
     * 付款状态： 0：失败
     * 1 成功
     */
    private int pay_status;
    /**
     * Read together with pay_status; any value other than 1 counts as failure.
     */
    private int charge_status;

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public int getCharge_status() {
        return charge_status;
    }

    public void setCharge_status(int charge_status) {
        this.charge_status = charge_status;
    }

    @Override
    public String toString() {
        return "PayBean{" +
                "pay_status=" + pay_status +
                ", charge_status=" + charge_status +
                '}';
    }
}
