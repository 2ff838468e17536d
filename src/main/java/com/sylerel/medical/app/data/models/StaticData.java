/*
 * Process-wide settings and counters mirrored in the private "static_data" preferences. load fills
 * the static fields from the saved values and counts this start, then writes everything back. save
 * always writes all six persisted fields together with apply, which returns before the write
 * reaches disk. The setters change a field and then call save. Calling save before load would
 * write the initial field values, such as a null lang.
 */
package com.sylerel.medical.app.data.models;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.sylerel.medical.app.R;

import java.util.Locale;

/**
 * The app's settings and counters, kept in SharedPreferences. isSettingsChangeNeedRestartApp
 * lives only as long as the process.
 */
public final class StaticData {

    public static String lang;
    public static boolean onRate = true;
    public static boolean isDetailsStartRate;
    public static long dateFirstStart;
    public static int firstStartCount;
    public static boolean isConsentPrivacyPolicy;
    public static boolean isSettingsChangeNeedRestartApp;

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("static_data", Context.MODE_PRIVATE);
    }

    /**
     * Reads the saved values and counts this start.
     */
    public static void load(Context context) {
        SharedPreferences preferences = preferences(context);
        // Without a saved value the device's default language is used, and it is then stored by
        // save.
        lang = preferences.getString("lang", Locale.getDefault().getLanguage());
        onRate = preferences.getBoolean("onRate", true);
        isDetailsStartRate = preferences.getBoolean("isDetailsStartRate", false);
        // The default is the current time, so the first load records it and later loads keep that
        // first value.
        dateFirstStart = preferences.getLong("dateFirstStart", System.currentTimeMillis());
        // Each load adds one to the saved count: a stored 2 becomes 3 and is saved again.
        firstStartCount = preferences.getInt("firstStartCount", 0) + 1;
        isConsentPrivacyPolicy = preferences.getBoolean("isConsentPrivacyPolicy", false);
        save(context);
    }

    public static void save(Context context) {
        preferences(context).edit()
                .putString("lang", lang)
                .putBoolean("onRate", onRate)
                .putBoolean("isDetailsStartRate", isDetailsStartRate)
                .putLong("dateFirstStart", dateFirstStart)
                .putInt("firstStartCount", firstStartCount)
                .putBoolean("isConsentPrivacyPolicy", isConsentPrivacyPolicy)
                .apply();
    }

    public static void resetRateCounter(Context context) {
        // After a reset, the next load brings the count back to 1, and the date starts from now.
        firstStartCount = 0;
        dateFirstStart = System.currentTimeMillis();
        save(context);
    }

    public static void setConsentPrivacyPolicy(Context context) {
        isConsentPrivacyPolicy = true;
        save(context);
    }

    /**
     * Sets the app theme; with restart the activity is recreated to show it.
     */
    public static void changeToTheme(Activity activity, boolean restart) {
        // setTheme affects only views inflated after it, so recreate is what makes an
        // already-built screen show the theme.
        activity.setTheme(R.style.AppTheme);
        if (restart) {
            activity.recreate();
        }
    }
}
