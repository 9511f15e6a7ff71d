/*
 * A mutable holder with one getter and one setter per field and no checks, so every field stays
 * null until it is set. All six values are kept as text, the ids included.
 */
package com.privolin.common.entity;

/**
 * The game role a purchase is made for, sent with the order.
 */
public class RoleInfo {
    /**
     * Nothing here requires any field to be set before the object is used or sent.
     */
    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    private String callback_info;
    private String ext_info;

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getCallback_info() {
        return callback_info;
    }

    public void setCallback_info(String callback_info) {
        this.callback_info = callback_info;
    }

    public String getExt_info() {
        return ext_info;
    }

    public void setExt_info(String ext_info) {
        this.ext_info = ext_info;
    }
}
