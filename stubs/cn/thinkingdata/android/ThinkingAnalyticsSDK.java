package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the ThinkingAnalytics service's SDK (an analytics service, not rebuilt here): each
 * call is kept and logged with its arguments, as "name arguments".
 */
public class ThinkingAnalyticsSDK {
    public final List<String> calls = new ArrayList<>();

    public static ThinkingAnalyticsSDK sharedInstance(Context context) {
        return new ThinkingAnalyticsSDK();
    }

    private void keep(String name, Object arguments) {
        String line = arguments == null ? name : name + " " + arguments;
        Log.i("ThinkingAnalytics", line);
        calls.add(line);
    }

    public void identify(String distinctId) {
        keep("identify", distinctId);
    }

    public void login(String accountId) {
        keep("login", accountId);
    }

    public void logout() {
        keep("logout", null);
    }

    public void track(String eventName, JSONObject properties) {
        keep("track", eventName + " " + properties);
    }

    public void setSuperProperties(JSONObject properties) {
        keep("setSuperProperties", properties);
    }

    public void unsetSuperProperty(String key) {
        keep("unsetSuperProperty", key);
    }

    public void clearSuperProperties() {
        keep("clearSuperProperties", null);
    }

    public void timeEvent(String eventName) {
        keep("timeEvent", eventName);
    }

    public void user_set(JSONObject properties) {
        keep("user_set", properties);
    }

    public void user_setOnce(JSONObject properties) {
        keep("user_setOnce", properties);
    }

    public void user_add(JSONObject properties) {
        keep("user_add", properties);
    }

    public void user_delete() {
        keep("user_delete", null);
    }
}
