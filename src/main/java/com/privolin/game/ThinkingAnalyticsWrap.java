/*
 * Forwards game analytics calls (login, logout, events, global event properties and user profile
 * changes) to a shared ThinkingAnalyticsSDK object held in a static field. Methods that take a
 * JSON string parse it into a JSONObject and then hand it on; a string that fails to parse only
 * prints a stack trace, so that call reaches the SDK with nothing. Every method logs under one tag
 * except timeEvent.
 */
package com.privolin.game;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsWrap {
    public static final String TAG = "qtz_q5_tga";

    /**
     * Set by init to the application context, so the stored reference does not point at the
     * activity itself.
     */
    private static Context pContext;

    /**
     * Callers must assign this before using any other method, because init does not set it and
     * each method dereferences it without a null check, which would throw NullPointerException.
     */
    public static ThinkingAnalyticsSDK instance;
    public static void init(Activity activity) {
        Log.d(TAG, "init");
        pContext = activity.getApplicationContext();
    }

    public static void login(String id, boolean isGuest) {
        Log.d(TAG, "login id: " + id + ", isGuest: " + isGuest);
        // Guest ids go to identify and all other ids to login, so the SDK receives the two kinds
        // of id through different calls.
        if (isGuest) {
            instance.identify(id);
        } else {
            instance.login(id);
        }
    }

    public static void logout() {
        Log.d(TAG, "logout");
        instance.logout();
    }

    public static void track(String eventName, String jsonStr) {
        Log.d(TAG, "track eventName: " + eventName + ", jsonStr: " + jsonStr);
        try {
            // For example, a jsonStr of "{\"level\":3}" becomes a one-key object, while "level=3"
            // throws JSONException and the event is not tracked.
            JSONObject properties = new JSONObject(jsonStr);
            instance.track(eventName, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void setSuperProperties(String jsonStr) {
        Log.d(TAG, "setSuperProperties jsonStr: " + jsonStr);
        try {
            JSONObject properties = new JSONObject(jsonStr);
            // Parsed the same way as in track; bad JSON means no properties are registered.
            instance.setSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void unsetSuperProperty(String key) {
        Log.d(TAG, "setSuperProperties key: " + key);
        instance.unsetSuperProperty(key);
    }

    public static void clearSuperProperties() {
        Log.d(TAG, "clearSuperProperties");
        instance.clearSuperProperties();
    }

    public static void timeEvent(String eventName) {
        instance.timeEvent(eventName);
    }

    public static void userSet(String jsonStr) {
        Log.d(TAG, "UserSet jsonStr: " + jsonStr);
        try {
            JSONObject properties = new JSONObject(jsonStr);
            // Same parse-then-forward pattern, with the object going to the SDK's user_set call.
            instance.user_set(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void userSetOnce(String jsonStr) {
        Log.d(TAG, "userSetOnce jsonStr: " + jsonStr);
        try {
            JSONObject properties = new JSONObject(jsonStr);
            // As in userSet, but forwarded to user_setOnce.
            instance.user_setOnce(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void userAdd(String jsonStr) {
        Log.d(TAG, "userAdd jsonStr: " + jsonStr);
        try {
            JSONObject properties = new JSONObject(jsonStr);
            // As in userSet, but forwarded to user_add.
            instance.user_add(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void userDelete() {
        Log.d(TAG, "userDelete");
        instance.user_delete();
    }
}
