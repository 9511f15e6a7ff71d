/*
 * Declares the two hooks a splash subclass supplies: one run before the layout is set and one run
 * when the splash ends.
 */
package com.privolin.common.sdk.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class AbsSplashActivity extends Activity {
    public abstract void onSplashBefore(Context context, Bundle savedInstanceState);

    public abstract void onSplashFinish();
}
