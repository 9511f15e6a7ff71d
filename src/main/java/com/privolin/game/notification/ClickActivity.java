/*
 * Opened when the user taps a local notification: it logs the options string passed in the intent,
 * brings up the app's launcher activity and then closes itself.
 */
package com.privolin.game.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class ClickActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String notifInfoString = this.getIntent().getStringExtra("NOTIFICATION_OPTIONS");
        Log.d("qtz_local_notification", "the user has clicked notification. ClickActivity infoString: " + notifInfoString);
        launchApp();
    }

    public void launchApp() {
        Log.d("qtz_local_notification", "launch app start");
        Context context = this.getApplicationContext();
        String packageName = context.getPackageName();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // REORDER_TO_FRONT brings a running launcher activity forward instead of stacking another
        // copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);

        // Finishing right away keeps this activity from staying visible behind the launched app.
        this.finish();
    }
}
