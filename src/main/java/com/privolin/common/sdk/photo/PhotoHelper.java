/*
 * Starts an image pick. The constructor stores the Uri callback in DataStore, where
 * PhotoHelpActivity later reads it, and showPhotoPop opens that activity with the chosen type.
 * getInstance builds a fresh helper on every call, so the latest callback replaces any earlier
 * one.
 */
package com.privolin.common.sdk.photo;

import android.app.Activity;
import android.net.Uri;

import com.privolin.common.DataStore;
import com.privolin.common.listener.TTCallback;

public class PhotoHelper {

    /**
     * Intent extra key that PhotoHelpActivity.onCreate reads.
     */
    public static final String SELECT_TYPE = "type";
    public static final int TYPE_PHOTO_SHOP = 0x01;
    public static final int TYPE_CAMERA = 0x02;

    private static PhotoHelper instance;
    private int mType = TYPE_PHOTO_SHOP;
    private Activity activity;


    public PhotoHelper(Activity activity, int type, TTCallback<Uri> bitmapCallback) {
        this.activity = activity;
        this.mType = type;
        DataStore.getInstance().setBitmapCallback(bitmapCallback);
    }

    /**
     * Each call's activity, type and callback replace the earlier ones.
     */
    public static PhotoHelper getInstance(Activity activity, int type, TTCallback<Uri> bitmapCallback) {
        synchronized (PhotoHelper.class) {
            instance = new PhotoHelper(activity, type, bitmapCallback);
        }
        return instance;
    }

    /**
     * 打开选图页面
     */
    public void showPhotoPop() {
        PhotoHelpActivity.open(activity, mType);
        // Clears the static reference after launch; the callback itself stays in DataStore.
        instance = null;
    }
}
