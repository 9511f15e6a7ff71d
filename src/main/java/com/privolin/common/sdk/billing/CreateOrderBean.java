package com.privolin.common.sdk.billing;

/**
 * The server's order answer carrying CreateOrder in its data field.
 */
public class CreateOrderBean {
    private CreateOrder data;

    public CreateOrder getData() {
        return data;
    }

    public void setData(CreateOrder data) {
        this.data = data;
    }
}
