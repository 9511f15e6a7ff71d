package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the Unity engine's player (Unity is the engine that loads this app and is not
 * rebuilt here): UnitySendMessage keeps and logs each message, as "object.method: message".
 */
public class UnityPlayer {
    public static final List<String> SENT_MESSAGES = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + ": " + message;
        Log.i("UnityPlayer", line);
        SENT_MESSAGES.add(line);
    }
}
