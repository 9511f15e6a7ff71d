/*
 * Forwards dp and screen sizes to CommonUtil and reads resources through ContextCompat so they
 * work across API levels.
 */
package com.privolin.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Resource and size helpers of the widgets; the sizes are CommonUtil's.
 */
public class AppUtils {

    public static int dip2px(Context context, float dpValue) {
        return CommonUtil.dip2px(context, dpValue);
    }

    /**
     * The result is in dp, not pixels; CommonUtil.getWidthMetrics gives pixels.
     */
    public static int getScreenWidth(Context context) {
        return CommonUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return CommonUtil.getScreenHeight(context);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static View inflate(Context context, int layoutId) {
        // With a null root the inflated view gets no parent, so any layout_ attributes on its root
        // element are dropped until it is added to a parent.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
