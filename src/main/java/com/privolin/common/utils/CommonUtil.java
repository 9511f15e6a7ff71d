/*
 * Stateless static helpers. They convert between dp and pixels through the display density, check
 * input against precompiled patterns and hash text to a hex string.
 */
package com.privolin.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * Screen sizes, input rules and the request signature's MD5.
 */
public class CommonUtil {
    /**
     * Java's \w is ASCII letters, digits and underscore. The domain needs at least one dot, so
     * "a.b+c@x-y.com" matches and "a@b" does not.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * ASCII only: "abc12" (5 chars) and anything with a space or an accented letter fail.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,20}$");

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values, so 3dp at density 1.5 is 4.5 +
        // 0.5 = 5px. The cast truncates toward zero, so -3dp gives -4.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Screen width in pixels.
     */
    public static int getWidthMetrics(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getHeightMetrics(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Screen width in dp.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, 1080 px at density 2.625 is 411.4, which truncates to 411.
        return (int) (metrics.widthPixels / metrics.density);
    }

    /**
     * Screen height in dp.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.heightPixels / metrics.density);
    }

    /**
     * 1 for portrait, 2 for landscape (Configuration.orientation).
     */
    public static int getScreenDirection(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static boolean isEmailAddress(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /**
     * 6 to 20 letters or digits.
     */
    public static boolean isPasswordCorrect(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    public static String stringToMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 reads the digest as positive, and %032x puts back the leading zeros
            // BigInteger drops, so the result is always 32 lowercase hex digits. A null text
            // throws NullPointerException.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform must provide both MD5 and UTF-8, so this is not expected to
            // happen.
            throw new IllegalStateException(e);
        }
    }
}
