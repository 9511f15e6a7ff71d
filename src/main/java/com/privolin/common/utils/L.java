/*
 * Wraps android.util.Log behind one switch, isDebug, read once from DataStore when the class first
 * loads. Each method writes only when the switch is on and the message is non-null, using TAG_L
 * for one-argument calls or the caller's tag otherwise.
 */
package com.privolin.common.utils;

import android.util.Log;

import com.privolin.common.DataStore;

/**
 * Log统一管理类
 */
public class L {

    /**
     * Throws even when reached through reflection, so no L object can exist and all use is through
     * static members.
     */
    private L(){
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    // 是否需要打印log
    public static boolean isDebug = DataStore.getInstance().getShowLog();
    private static final String TAG = "TAG_L";

    /**
     * Overrides the value taken from DataStore; isDebug is also public, so code can set it
     * directly with the same effect.
     */
    public static void setProLog(boolean isDebug) {
        L.isDebug = isDebug;
    }

    // 下面四个是默认tag的函数
    public static void i(String msg) {
        if (isDebug && msg != null)
            Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (isDebug && msg != null)
            Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (isDebug && msg != null)
            Log.e(TAG, msg);
    }

    public static void v(String msg) {
        if (isDebug && msg != null)
            Log.v(TAG, msg);
    }

    // 下面是传入自定义tag的函数
    public static void i(String tag, String msg) {
        if (isDebug && msg != null)
            Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug && msg != null)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug && msg != null)
            Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug && msg != null)
            Log.v(tag, msg);
    }

}
