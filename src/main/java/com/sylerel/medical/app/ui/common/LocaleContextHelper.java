package com.sylerel.medical.app.ui.common;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

public final class LocaleContextHelper {

    /**
     * A context whose resources resolve in the given language; the base itself without one.
     */
    public static Context wrap(Context base, String lang) {
        if (TextUtils.isEmpty(lang)) {
            return base;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(new Locale(lang));
        return base.createConfigurationContext(config);
    }
}
