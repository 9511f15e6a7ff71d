/*
 * Runs a chain of activity results. takePhoto or selectPhoto starts an activity, and
 * attachToActivityForResult takes its result and passes the image to photoReady. photoReady either
 * reports the image at once or starts a crop and reports after the crop's result. mOutputFile and
 * mOutputUri carry the current target from a start call to its result, so the same instance must
 * get that result, and a new request overwrites the target of an unfinished one.
 */
package com.privolin.common.sdk.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Takes a photo with the camera into a file of the app, or picks one from the gallery, and with
 * crop on sends it through a crop request; the result goes to PhotoSelectListener.onFinish.
 * The host activity hands its results to attachToActivityForResult.
 */
public class LQRPhotoSelectUtils {
    /**
     * Separate codes let attachToActivityForResult pick out its own results and ignore any other
     * result the host activity forwards.
     */
    private static final int REQ_TAKE_PHOTO = 20001;
    private static final int REQ_SELECT_PHOTO = 20002;
    private static final int REQ_ZOOM_PHOTO = 20003;
    private static final int CROP_SIZE = 300;

    private final Activity mActivity;
    private final PhotoSelectListener mListener;
    private final boolean mShouldCrop;
    private File mOutputFile;
    private Uri mOutputUri;

    public interface PhotoSelectListener {
        void onFinish(File outputFile, Uri outputUri);
    }

    public LQRPhotoSelectUtils(Activity activity, PhotoSelectListener listener, boolean shouldCrop) {
        mActivity = activity;
        mListener = listener;
        mShouldCrop = shouldCrop;
    }

    public void takePhoto() {
        newOutputFile("photo");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutputUri);
        // The grant flags let the camera app write into the content URI of the app's private file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, REQ_SELECT_PHOTO);
    }

    /**
     * A cancelled or unknown result calls nothing.
     */
    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQ_TAKE_PHOTO) {
            photoReady(mOutputUri);
        } else if (requestCode == REQ_SELECT_PHOTO && data != null && data.getData() != null) {
            // A gallery pick has no file of the app, so without crop the listener gets a null file
            // next to the picked URI.
            mOutputFile = null;
            photoReady(data.getData());
        } else if (requestCode == REQ_ZOOM_PHOTO) {
            mListener.onFinish(mOutputFile, mOutputUri);
        }
    }

    private void photoReady(Uri source) {
        if (!mShouldCrop) {
            mOutputUri = source;
            mListener.onFinish(mOutputFile, source);
            return;
        }
        newOutputFile("crop");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        // With return-data false the crop app writes into EXTRA_OUTPUT and puts no bitmap in the
        // result, which is why the crop result reports the saved fields.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutputUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.startActivityForResult(intent, REQ_ZOOM_PHOTO);
    }

    private void newOutputFile(String prefix) {
        File dir = new File(mActivity.getFilesDir(), "photos");
        dir.mkdirs();
        mOutputFile = new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
        // getUriForFile throws unless a FileProvider with this authority is declared for the app's
        // package. The file name carries the current millisecond, and the photo and crop files
        // differ by prefix.
        mOutputUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", mOutputFile);
    }
}
