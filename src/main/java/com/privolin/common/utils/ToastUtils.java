/*
 * Shows messages through one shared Toast, made from the application context on the first instance
 * call; contexts passed to later calls are ignored. Each show method only swaps the text and
 * duration on that Toast before showing it, so messages reuse one object instead of creating a new
 * toast each time.
 */
package com.privolin.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast;
    private static String TAG = "ToastUtils";

    private ToastUtils(Context context){
        toast = Toast.makeText(context.getApplicationContext(), null, Toast.LENGTH_SHORT);
    }

    private static ToastUtils toastUtils;

    /**
     * 唯一获取实例
     */
    public static ToastUtils instance(Context context) {
        if (toastUtils == null) {
            synchronized (ToastUtils.class) {
                if (toastUtils == null) {
                    toastUtils = new ToastUtils(context);
                }
            }
        }

        return toastUtils;
    }

    /**
     * 短时间显示Toast
     */
    public void showShortToast(String message) {
        toast.setText(message);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 短时间显示Toast
     */
    public void showShortToast(int message) {
        // Takes a string resource id, which Toast.setText(int) resolves itself.
        toast.setText(message);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 长时间显示toast
     */
    public void ShowLongToast(String message) {
        toast.setText(message);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * 长时间显示toast
     */
    public void ShowLongToast(int message) {
        toast.setText(message);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * An object obtained before this call keeps pointing at a null toast, and its show methods
     * then throw NullPointerException; get a fresh one from instance.
     */
    public void cancleToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toastUtils = null;
    }
}
