/*
 * A plain holder read through DataStore.getGameParams by LoginManager: gid goes out as the game_id
 * form field, and client_id with client_secret go with the token refresh and provider token
 * requests.
 */
package com.privolin.common.entity;

/**
 * The game's ids from the manifest meta-data: GID, CLIENT_ID and CLIENT_SECRET.
 */
public class GameParams {
    private String gid;
    private String client_id;
    private String client_secret;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getClient_secret() {
        return client_secret;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }
}
