/*
 * Sets the device's default locale on the context's resources, so later string lookups through
 * them use that language.
 */
package com.privolin.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Shows the SDK's texts in the device's language.
 */
public class LanguageUtils {

    @SuppressWarnings("deprecation")
    public static void initLanguage(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(Locale.getDefault());
        // updateConfiguration changes the Resources object in place and touches only the resources
        // of this context.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
