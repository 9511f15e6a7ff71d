package com.privolin.common.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.HttpURLConnection;

/**
 * Receives the outcome of one UrlHttpUtil request on the main thread.
 */
public abstract class CallBackUtil {

    /**
     * @param body the response text, or null when none was read
     */
    abstract void onResult(RealResponse response, String body);

    /**
     * Reads the server's envelope {"code", "msg", "data"}: code 0 hands the whole body to
     * onResponseData, whose caller parses data out of it; any other code, an HTTP error or a
     * network failure goes to onFailureData.
     */
    public abstract static class CallBackStringWarp extends CallBackUtil {
        public static final int SUCCESS = 0;
        public static final int NETWORK_ERROR = -1;

        public abstract void onResponseData(String data);

        public abstract void onFailureData(int code, String msg);

        @Override
        void onResult(RealResponse response, String body) {
            if (response.exception != null) {
                onFailureData(NETWORK_ERROR, String.valueOf(response.exception.getMessage()));
                return;
            }
            if (response.code != HttpURLConnection.HTTP_OK) {
                onFailureData(response.code, body);
                return;
            }
            JSONObject envelope;
            try {
                envelope = JSON.parseObject(body);
            } catch (RuntimeException e) {
                envelope = null;
            }
            if (envelope == null) {
                onFailureData(NETWORK_ERROR, "unreadable response: " + body);
            } else if (envelope.getIntValue("code") == SUCCESS) {
                onResponseData(body);
            } else {
                onFailureData(envelope.getIntValue("code"), envelope.getString("msg"));
            }
        }
    }
}
