/*
 * Shows a full-screen splash from the layout named activity_splash, looked up by name in the host
 * app's package, then calls onSplashFinish after 2000 ms. onSplashBefore runs before the content
 * view is set, so subclasses can prepare there.
 */
package com.privolin.common.sdk.splash;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

public abstract class SplashActivity extends AbsSplashActivity {
    /**
     * Created on the main thread with the activity, so the delayed runnable runs there too.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, which is why the window is
        // configured first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        onSplashBefore(this, savedInstanceState);

        // getIdentifier returns 0 when the package has no layout of that name.
        setContentView(getResources().getIdentifier("activity_splash", "layout", getPackageName()));

        findViewById(getResources().getIdentifier("iv_splash_land", "id", getPackageName()));

        // onSplashFinish is called once, 2000 ms after onCreate, unless the activity is destroyed
        // first; the subclass decides where to go next.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashFinish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Removing every pending message drops the delayed onSplashFinish when the activity ends
        // early.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
