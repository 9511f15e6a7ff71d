package com.privolin.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: shows activity_splash, then opens the game activity and closes.
 */
public class SplashActivity extends com.privolin.common.sdk.splash.SplashActivity {
    @Override
    public void onSplashBefore(Context context, Bundle savedInstanceState) {
    }

    @Override
    public void onSplashFinish() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
