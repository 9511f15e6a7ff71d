/*
 * Shares a link or a bitmap through the Facebook ShareDialog and reports the outcome to a
 * FbShareListener. Both overloads lazily create one static CallbackManager and one dialog. Each
 * then registers a callback that logs and forwards success, cancel and error, and shows the
 * content only if the dialog can show that content type. The hosting activity's results must reach
 * sCallbackManager for the registered callback to fire.
 */
package com.privolin.common.sdk.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.privolin.common.listener.FbShareListener;
import com.privolin.common.utils.L;

public class ShareUtils {
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private volatile static ShareUtils instance;

    /**
     * Public so the hosting activity can forward onActivityResult to it; it is created on the
     * first share.
     */
    public static CallbackManager sCallbackManager;

    /**
     * Built from the first activity passed in and reused by every later call, whatever activity
     * that call passes.
     */
    private ShareDialog shareDialog = null;

    public static ShareUtils getInstance() {
        if (instance == null) {
            synchronized (ShareUtils.class) {
                if (instance == null) {
                    instance = new ShareUtils();
                }
            }

        }
        return instance;
    }

    public void fbShare(Activity mActivity, String url, final FbShareListener listener) {
        if (sCallbackManager == null) {
            sCallbackManager = CallbackManager.Factory.create();
        }

        if (shareDialog == null) {
            shareDialog = new ShareDialog(mActivity);
        }
        // Each call registers a new callback bound to the current listener, with 1111 as the
        // dialog's request code.
        shareDialog.registerCallback(sCallbackManager, //
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        L.e("-->", result.toString());
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onCancel() {
                        L.e("-->", "onCancel");
                        listener.onCancel();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        L.e("-->", "error");
                        listener.onError(error);
                    }
                }, 1111);
        // When the dialog cannot show link content, nothing is shown and the listener is never
        // called.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent content = new ShareLinkContent.Builder()//
                    .setContentUrl(Uri.parse(url))//
                    .build();
            shareDialog.show(content);
        }
    }

    public void fbShare(Activity mActivity, Bitmap bitmap, final FbShareListener listener) {
        if (sCallbackManager == null) {
            sCallbackManager = CallbackManager.Factory.create();
        }

        if (shareDialog == null) {
            shareDialog = new ShareDialog(mActivity);
        }
        shareDialog.registerCallback(sCallbackManager, //
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        L.e("-->", result.toString());
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onCancel() {
                        L.e("-->", "onCancel");
                        listener.onCancel();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        L.e("-->", "error");
                        listener.onError(error);
                    }
                }, 1111);
        // Same rule for photo content; the bitmap is wrapped as the single photo of the post.
        if (ShareDialog.canShow(SharePhotoContent.class)) {

            SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();

            SharePhotoContent content = new SharePhotoContent.Builder()//
                    .addPhoto(photo)//
                    .build();
            shareDialog.show(content);
        }
    }
}
