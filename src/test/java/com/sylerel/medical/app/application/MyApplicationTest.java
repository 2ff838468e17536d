/*
 * Saves Russian as the language and runs the application's onCreate under Robolectric. It then
 * checks the default locale, the resources' configuration and the first event-log entry. It also
 * checks that loading a sample asset into an ImageView through the drawer library's call yields a
 * 64-pixel-wide bitmap.
 */
package com.sylerel.medical.app.application;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.sylerel.medical.app.data.models.StaticData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startAppliesTheSavedLanguageAndRegistersTheDrawerImageLoader() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        StaticData.lang = "ru";
        StaticData.save(app);
        app.onCreate();
        assertEquals("ru", Locale.getDefault().getLanguage());
        assertEquals("ru", app.getResources().getConfiguration().locale.getLanguage());
        // Log messages carry a prefix ending in a colon and a space; the greedy regex strips
        // everything up to the last such pair, leaving the bare message to compare.
        assertEquals("Start App", ShadowLog.getLogsForTag("EventLog").get(0).msg.replaceAll(".*: ", ""));

        ImageView view = new ImageView(app);
        com.mikepenz.materialdrawer.d.b.a().a(view, Uri.parse("file:///android_asset/images/pneumonia1.png"), null);
        assertEquals(64, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }
}
