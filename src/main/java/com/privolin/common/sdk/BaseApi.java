package com.privolin.common.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * The life-cycle calls the host activity forwards to the SDK.
 */
public interface BaseApi {
    void onCreate(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();
}
