/*
 * Wraps a prepared platform notification builder with its Options. show posts it through the
 * NotificationManager.
 */
package com.privolin.game.notification;

import android.app.NotificationManager;
import android.content.Context;

/**
 * A local notification made by Builder.build(), posted by show() under its options' id.
 */
public class Notification {
    private final Context context;
    private final Options options;
    private final android.app.Notification.Builder builder;

    public Notification(Context context, Options options, android.app.Notification.Builder builder, Class<?> triggerReceiver) {
        this.context = context;
        this.options = options;
        this.builder = builder;
    }

    public void show() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id already in use replaces that notification, and an id missing from the
        // options is read as 0. Each call builds a new notification from the builder's current
        // settings.
        manager.notify(options.getId(), builder.build());
    }
}
