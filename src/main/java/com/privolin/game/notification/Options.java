package com.privolin.game.notification;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import org.json.JSONObject;

/**
 * One local notification's settings, read from JSON: id, title, text, sound (true for the default
 * notification sound), autoClear (default true) and ongoing. toString gives that JSON back.
 */
public class Options {
    private final Context context;
    private JSONObject options = new JSONObject();

    public Options(Context context) {
        this.context = context;
    }

    public Options parse(JSONObject options) {
        this.options = options;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public int getId() {
        return options.optInt("id", 0);
    }

    public String getTitle() {
        return options.optString("title", "");
    }

    public String getText() {
        return options.optString("text", "");
    }

    public Uri getSoundUri() {
        return options.optBoolean("sound", false) ? Settings.System.DEFAULT_NOTIFICATION_URI : null;
    }

    public boolean isAutoClear() {
        return options.optBoolean("autoClear", true);
    }

    public boolean isOngoing() {
        return options.optBoolean("ongoing", false);
    }

    @Override
    public String toString() {
        return options.toString();
    }
}
