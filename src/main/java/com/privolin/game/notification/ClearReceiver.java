/*
 * Handles the broadcast sent when the user swipes a notification away; it only logs the
 * notification's options.
 */
package com.privolin.game.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the intent of a notification the user swiped away.
 */
public class ClearReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra is null if the sender did not put it; the log line then shows "null".
        String notifInfoString = intent.getStringExtra("NOTIFICATION_OPTIONS");
        Log.d("qtz_local_notification", "the user has cleared notification. ClearReceiver infoString: " + notifInfoString);
    }
}
