/*
 * Runs a single photo pick: it reads the selection type from the launching intent and requests the
 * permissions that type needs through PermissionGen. Once they are granted, it hands off to
 * LQRPhotoSelectUtils to take a picture or open the gallery, with cropping on. PermissionGen
 * routes the system permission result to the method annotated with the matching request code, so
 * 10001 leads to the camera path and 10002 to the gallery path. A denial on either path shows a
 * dialog pointing to the app settings screen. Activity results go to the same utils object, whose
 * finish callback passes the resulting Uri to the callback held in DataStore and closes the
 * activity.
 */
package com.privolin.common.sdk.photo;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.privolin.common.DataStore;
import com.privolin.common.R;

import java.io.File;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class PhotoHelpActivity extends AppCompatActivity {

    /**
     * Created in init before any permission request, so it is set by the time the success methods
     * or onActivityResult use it.
     */
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;

    /**
     * Does nothing when activity is null; a type other than TYPE_PHOTO_SHOP or TYPE_CAMERA makes
     * the opened activity finish at once.
     */
    public static void open(Activity activity, int type) {
        if (activity != null) {
            Intent intent = new Intent(activity, PhotoHelpActivity.class);
            intent.putExtra(PhotoHelper.SELECT_TYPE, type);
            activity.startActivity(intent);
        }
    }

    /**
     * Used when the intent carries no type extra, so a bare launch takes the gallery path.
     */
    private int mType = PhotoHelper.TYPE_PHOTO_SHOP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_help);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(PhotoHelper.SELECT_TYPE)) {
            mType = intent.getIntExtra(PhotoHelper.SELECT_TYPE, PhotoHelper.TYPE_PHOTO_SHOP);
        }

        // Runs after mType is read because selectHeadPicture branches on it.
        init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.e("onWindowFocusChanged: ", hasFocus + "");
    }

    private void init() {
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, //
                new LQRPhotoSelectUtils.PhotoSelectListener() {
                    @Override
                    public void onFinish(File outputFile, Uri outputUri) {
                        // The callback read here is the one PhotoHelper's constructor stored in
                        // DataStore before opening this activity.
                        DataStore.getInstance().getBitmapCallback().onSuccess(outputUri);
                        finish();
                    }
                }, true); // 是否裁剪图片
        selectHeadPicture();
    }

    private void selectHeadPicture() {
        switch (mType) {
            case PhotoHelper.TYPE_PHOTO_SHOP: //相册
                // The gallery path asks only for storage access; request code 10002 ties the
                // outcome to selectPhoto or showTip2.
                PermissionGen.needPermission(this, 10002,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        }
                );
                break;
            case PhotoHelper.TYPE_CAMERA: // 相机拍摄
                // The camera path also needs CAMERA; request code 10001 ties the outcome to
                // takePhoto or showTip1.
                PermissionGen.with(this)
                        .addRequestCode(10001)
                        .permissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        )
                        .request();
                break;
            default:
                // An unknown type closes the screen with nothing selected, so the stored callback
                // is not called.
                finish();
                break;
        }


    }

    /**
     * Private because PermissionGen calls it reflectively once every permission under request code
     * 10001 is granted.
     */
    @PermissionSuccess(requestCode = 10001)
    private void takePhoto() {
        mLqrPhotoSelectUtils.takePhoto();
    }

    @PermissionSuccess(requestCode = 10002)
    private void selectPhoto() {
        mLqrPhotoSelectUtils.selectPhoto();
    }


    @PermissionFail(requestCode = 10001)
    private void showTip1() {
        showDialog();
    }


    @PermissionFail(requestCode = 10002)
    private void showTip2() {
        showDialog();
    }

    /**
     * Without this forwarding, PermissionGen never dispatches to the annotated success and fail
     * methods.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the utils object handle the camera, gallery and crop results, which ends in
        // onFinish.
        mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
    }

    /**
     * The positive button opens this app's system details page without finishing the activity; the
     * negative button finishes it, leaving the callback uncalled.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(getResources().getString(R.string.permission_setting));
        builder.setMessage(getResources().getString(R.string.setting_content));
        builder.setPositiveButton(getResources().getString(R.string.go_setting), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }
}
