/*
 * Drives BaseCommonApi's share and head-photo calls inside the game activity and checks what
 * reaches their listeners. Link sharing starts Facebook's activity for a result, and the tests
 * answer it with a protocol result intent. Bitmap sharing, with no Facebook app installed, starts
 * nothing. The photo tests grant or withhold permissions, answer the picker and crop screens that
 * PhotoHelpActivity starts, and check either that the cropped Uri reaches the callback given to
 * changeHeadPhoto or that refusal leads to the app-settings screen.
 */
package com.privolin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.facebook.FacebookException;
import com.facebook.internal.NativeProtocol;
import com.facebook.share.Sharer;
import com.privolin.GameTestCase;
import com.privolin.common.listener.FbShareListener;
import com.privolin.common.sdk.BaseCommonApi;
import com.privolin.common.sdk.photo.PhotoHelpActivity;
import com.privolin.common.sdk.photo.PhotoHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Facebook share and the head photo, from BaseCommonApi. */
public class ShareAndPhotoTest extends GameTestCase {

    /**
     * Records which of the three listener calls arrived; state stays null when none does, which
     * the bitmap test relies on.
     */
    static class ShareOutcome implements FbShareListener {
        String state;
        String postId;

        @Override
        public void onSuccess(Sharer.Result result) {
            state = "success";
            postId = result.getPostId();
        }

        @Override
        public void onCancel() {
            state = "cancel";
        }

        @Override
        public void onError(FacebookException error) {
            state = "error";
        }
    }

    /** Facebook's screen answers as its web dialog does, with a completion gesture. */
    private ShareOutcome shareAndAnswer(String key, String value) {
        // Each share gets its own listener, so one share's answer cannot be mistaken for
        // another's.
        ShareOutcome outcome = new ShareOutcome();
        BaseCommonApi.getInstance().share(activity, "https://example.com/game", outcome);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", started.intent.getComponent().getClassName());
        Bundle results = new Bundle();
        results.putString(key, value);
        // The result intent is built from the started request intent plus the one-key Bundle; a
        // completionGesture of cancel ends in onCancel, and a postId ends in onSuccess carrying
        // that id.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                NativeProtocol.createProtocolResultIntent(started.intent, results, null));
        return outcome;
    }

    @Test
    public void linkShareOpensFacebooksScreenAndItsResultsReachTheListener() {
        // Two shares in a row: the first is answered with the cancel gesture, the second with a
        // post id.
        assertEquals("cancel", shareAndAnswer("completionGesture", "cancel").state);

        ShareOutcome posted = shareAndAnswer("postId", "1001_2002");
        assertEquals("success", posted.state);
        assertEquals("1001_2002", posted.postId);
    }

    @Test
    public void bitmapShareOpensNothingWithoutTheFacebookApp() {
        ShareOutcome outcome = new ShareOutcome();
        // Robolectric has no Facebook app installed, so the bitmap share neither starts a screen
        // nor calls the listener.
        BaseCommonApi.getInstance().share(activity, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), outcome);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(outcome.state);
    }

    private PhotoHelpActivity openPhoto(int mode, Outcome<Uri> outcome) {
        BaseCommonApi.getInstance().changeHeadPhoto(activity, mode, outcome);
        // Robolectric does not launch started activities itself, so the captured intent is used to
        // build and set up PhotoHelpActivity by hand.
        return Robolectric.buildActivity(PhotoHelpActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** Answers the picker, then the crop; returns the crop's output. */
    private Uri pickAndCrop(PhotoHelpActivity photo, String action, Intent pickResult) {
        // The first screen started for a result is the picker: ACTION_PICK in gallery mode,
        // ACTION_IMAGE_CAPTURE in camera mode.
        IntentForResult pick = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(action, pick.intent.getAction());
        shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK, pickResult);
        IntentForResult crop = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop must read the picked Uri in gallery mode; the camera returns no data, so in
        // camera mode the crop reads the EXTRA_OUTPUT file that the capture intent named.
        Uri source = pickResult != null ? pickResult.getData() : (Uri) pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(source, crop.intent.getData());
        // The crop is answered with no data, because its photo is the file named in its own
        // EXTRA_OUTPUT, which is returned here.
        shadowOf(photo).receiveResult(crop.intent, Activity.RESULT_OK, null);
        return crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    @Test
    public void galleryThenCameraEachDeliverTheirPhotoToTheirOwnCallback() {
        // All three permissions are granted first, so that no permission request comes before the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        Outcome<Uri> gallery = new Outcome<>();
        PhotoHelpActivity photo = openPhoto(PhotoHelper.TYPE_PHOTO_SHOP, gallery);
        Uri cropped = pickAndCrop(photo, Intent.ACTION_PICK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(cropped, gallery.result);
        assertTrue(photo.isFinishing());

        // A fresh callback for the second run shows that the camera's photo goes to it and not to
        // the gallery callback.
        Outcome<Uri> camera = new Outcome<>();
        photo = openPhoto(PhotoHelper.TYPE_CAMERA, camera);
        cropped = pickAndCrop(photo, MediaStore.ACTION_IMAGE_CAPTURE, null);
        assertEquals(cropped, camera.result);
        // The camera's photo is handed out as a content Uri from the app's file provider, not as a
        // file Uri.
        assertTrue(cropped.toString().startsWith("content://com.nordeno.gp.tw.fileprovider/"));
    }

    @Test
    public void refusedPermissionsShowTheSettingsDialog() {
        // Nothing is granted in this test, so opening the gallery makes PhotoHelpActivity request
        // permissions with code 10002.
        PhotoHelpActivity photo = openPhoto(PhotoHelper.TYPE_PHOTO_SHOP, new Outcome<>());
        assertEquals(10002, shadowOf(photo).getLastRequestedPermission().requestCode);

        // Every requested permission is answered as denied.
        photo.onRequestPermissionsResult(10002, shadowOf(photo).getLastRequestedPermission().requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(photo.getString(R.string.go_setting), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Drops the intents queued so far, so that the next one read is the one the dialog's
        // button starts.
        shadowOf(photo).clearNextStartedActivities(); // the permission request
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the click run before its intent is read.
        settle();
        Intent settings = shadowOf(photo).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + photo.getPackageName(), settings.getDataString());
    }
}
