/*
 * Sets up the app process at start. It stores the Application as a static context, loads
 * StaticData, and forces the default locale and the resource configuration to the saved language.
 * It then starts the event log and registers an image-loading callback that uses Glide. On each
 * configuration change it applies the same language again, so a system locale change doesn't
 * replace it.
 */
package com.sylerel.medical.app.application;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eventlog.core.EventLog;
import com.sylerel.medical.app.data.models.StaticData;
import com.sylerel.medical.app.glide.GlideRequests;
import com.mikepenz.materialdrawer.d.b;

import java.util.Locale;

@SuppressLint("Registered")
public class MedicalApplication extends Application {

    private String language;
    private Locale locale;
    /**
     * Null until onCreate runs; getContext returns this value.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;

        StaticData.load(MedicalApplication.this);
        // The language is read once here, and onConfigurationChanged reuses this value instead of
        // reading StaticData.lang again.
        language = StaticData.lang;

        locale = new Locale(language);
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, null);

        EventLog.init();
        EventLog.log("Start App");

        // Gives b.a a callback that loads the URI into the ImageView through Glide and shows the
        // placeholder while loading.
        b.a(new com.mikepenz.materialdrawer.d.a_2() {
            @Override
            public final void a(ImageView imageView, Uri uri, Drawable placeholder) {
                ((GlideRequests) Glide.with(imageView.getContext())).load(uri).placeholder(placeholder).into(imageView);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the language saved in onCreate, because the new configuration may carry the
        // system locale.
        locale = new Locale(language);
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, null);
    }

}
