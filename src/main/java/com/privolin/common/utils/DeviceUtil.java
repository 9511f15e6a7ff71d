/*
 * Static helpers that read device facts: phone type, an identifier, storage state, maker, model
 * and OS release. getGUID makes a random GUID and keeps it in shared preferences, so later calls
 * return the same value until the preferences are cleared.
 */
package com.privolin.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {
    /**
     * 判断是不是手机
     */
    public static boolean isPhone(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int phoneType = telephonyManager.getPhoneType();
        // Any radio type other than NONE counts as a phone.
        return phoneType != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * 获取手机IMEI号(非手机时取 ANDROID_ID)
     */
    public static String getDeviceIMEI(Context context) {
        String deviceId = null;
        // Phones return an empty string without READ_PHONE_STATE and otherwise the telephony
        // device id; non-phones get ANDROID_ID with no permission check.
        if (isPhone(context)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if ((ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)) {
                return "";
            }
            deviceId = telephonyManager.getDeviceId();
        } else {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /**
     * 检查sd卡是否存在
     *
     * @return true存在，否则false
     */
    public static boolean haveSDCard() {
        // True only when external storage is mounted read-write; a read-only mount counts as
        // absent.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取操作系统/手机制造商
     */
    public static String getOsName() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * 获取手机型号
     *
     * @return model
     */
    public static String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            // Strips all whitespace, so " Pixel 4 XL " becomes "Pixel4XL".
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

    /**
     * The first call creates and saves a UUID; later calls read back the stored one.
     */
    public static String getGUID(Context context) {
        String result;
        if (TextUtils.isEmpty(SharedPreferenceUtil.getPreference(context, "GUID", ""))) {
            String s = UUID.randomUUID().toString();
            result = s;
            SharedPreferenceUtil.savePreference(context, "GUID", s);
        } else {
            result = SharedPreferenceUtil.getPreference(context, "GUID", "");
        }

        return result;

    }

    /**
     * 获取手机系统版本
     */
    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }
}
