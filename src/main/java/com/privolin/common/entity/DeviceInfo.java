package com.privolin.common.entity;

/**
 * Device facts sent with the login and register requests.
 */
public class DeviceInfo {
    private String version;
    private String refer;
    private String device_manufacturer;
    private String device_model;
    private String device_id;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setDevice_manufacturer(String device_manufacturer) {
        this.device_manufacturer = device_manufacturer;
    }

    /**
     * The requests send the maker as the brand, the one value saveConfigParams sets for it.
     */
    public String getDevice_brand() {
        return device_manufacturer;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
