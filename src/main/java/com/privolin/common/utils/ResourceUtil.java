/*
 * Looks up resource ids by name at run time, for code that has no R constants for the resources it
 * needs.
 */
package com.privolin.common.utils;

import android.content.Context;

/**
 * Resource ids by name in the context's package; 0 when there is none.
 */
public class ResourceUtil {

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // The lookup uses the context's package, the app's package into which its libraries'
        // resources are merged. Callers must check for 0 before using the id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
