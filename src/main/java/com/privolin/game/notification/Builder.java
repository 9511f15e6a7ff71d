/*
 * Turns notification Options, given directly or parsed from JSON, into a Notification wrapper
 * around a configured platform Notification.Builder. build() sets text, icons, sound and
 * auto-cancel, creates the notification channel on Android O and later, and attaches a tap intent
 * that opens the click activity and a dismiss intent that reaches ClearReceiver. Both intents
 * carry the options as a string extra. The trigger receiver and click activity are set through the
 * chainable setters, which must be called before build() for their values to take effect.
 */
package com.privolin.game.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.util.Random;

import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class Builder {

    private final Context context;

    private final Options options;

    private Class<?> triggerReceiver;

    /**
     * Defaults to ClickActivity; setting it to null leaves the notification with no content
     * intent.
     */
    private Class<?> clickActivity = ClickActivity.class;

    /**
     * Kept per Builder instance, so each Builder registers the channel at most once.
     */
    private NotificationChannel notificationChannel = null;

    public Builder(
            final Options options
    ) {
        this.context = options.getContext();
        this.options = options;
    }

    public Builder(
            final Context context,
            final JSONObject jsonObject
    ) {
        this.context = context;
        this.options = new Options(context)
                .parse(jsonObject);
    }

    public Builder setTriggerReceiver(final Class<?> triggerReceiver) {
        this.triggerReceiver = triggerReceiver;
        return this;
    }

    public Builder setClickActivity(final Class<?> clickActivity) {
        this.clickActivity = clickActivity;
        return this;
    }


    public Notification build() {
        final Uri uri = options.getSoundUri();
        android.app.Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This channel id has to match the one used when the channel is created below.
            builder = new android.app.Notification.Builder(this.context, "swsdk_notif_channel");
        } else {
            builder = new android.app.Notification.Builder(this.context);
        }

        builder.setContentTitle(this.options.getTitle())
                .setContentText(this.options.getText())
                .setTicker(this.options.getText())
                .setAutoCancel(this.options.isAutoClear())
                .setOngoing(this.options.isOngoing());

        // The icon is looked up by resource name at runtime; getIdentifier returns 0 when no
        // drawable with that name exists in the package.
        int smallIconId = context.getResources().getIdentifier("icon_notification", "drawable", context.getPackageName());
        Log.i("Q5Application", "packageName: " + context.getPackageName() + "; smallIconId: " + smallIconId);
        builder.setSmallIcon(smallIconId);

        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            Drawable drawable = packageManager.getApplicationIcon(context.getPackageName());
            // Adaptive icons are no BitmapDrawable, so the icon is drawn into a bitmap.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            // Without these bounds the drawable would draw into an empty rectangle and the bitmap
            // would stay blank.
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
            builder.setLargeIcon(bitmap);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A null sound uri leaves the builder's default; on Android O and later the channel's
        // sound settings apply instead.
        if (uri != null) {
            builder.setSound(uri);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //若notificationChannel未初始化，则进行初始化
            if (notificationChannel == null) {
                String appName = null;
                try {
                    // If the app label is a literal string rather than a resource, labelRes is 0
                    // and getString throws, so the fallback name below is used.
                    final int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(),0).applicationInfo.labelRes;
                    appName = context.getResources().getString(labelRes);
                } catch (Exception e) {
                    e.printStackTrace();
                    appName = "领主总动员-Internal";
                }
                // Creating a channel whose id already exists does not replace its importance, so
                // this call is harmless on later Builder instances.
                notificationChannel = new NotificationChannel("swsdk_notif_channel", appName, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setDescription("channel Description required");
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);

            }

        }

        // Both intents are added last, after all the other builder settings are in place.
        applyContentReceiver(builder);
        applyDeleteReceiver(builder);

        return new Notification(
                this.context,
                this.options,
                builder,
                this.triggerReceiver
        );
    }

    /**
     * Opens the click activity when the notification is tapped
     */
    private void applyContentReceiver(
            final android.app.Notification.Builder builder
    ) {
        // With no click activity, tapping the notification only dismisses it when auto-clear is
        // set.
        if (this.clickActivity == null) {
            return;
        }

        // NO_HISTORY keeps the click activity out of the back stack once the user leaves it.
        final Intent intent = new Intent(this.context, this.clickActivity)
                .putExtra("NOTIFICATION_OPTIONS", this.options.toString())
                .setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // PendingIntents are matched by request code and intent, not extras, so a random code
        // keeps this notification's intent from being cancelled by FLAG_CANCEL_CURRENT on the next
        // one.
        int requestCode = new Random().nextInt();
        builder.setContentIntent(PendingIntent.getActivity(
                this.context,
                requestCode,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
        ));
    }

    /**
     * Additional processing when sliding to clear
     */
    private void applyDeleteReceiver(
            final android.app.Notification.Builder builder
    ) {
        // Fired when the user swipes the notification away, passing along the same options string
        // as the tap intent.
        Intent intent = new Intent(context, ClearReceiver.class);
        intent.putExtra("NOTIFICATION_OPTIONS", options.toString());
        // Random for the same reason as in applyContentReceiver.
        int requestCode = new Random().nextInt();
        builder.setDeleteIntent(PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
        ));
    }
}
