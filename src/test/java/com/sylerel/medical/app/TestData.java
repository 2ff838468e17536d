package com.sylerel.medical.app;

import android.content.Context;
import android.os.Looper;

import com.sylerel.medical.app.data.db.DatabaseHelper;
import com.sylerel.medical.app.data.models.StaticData;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Gives each test a new database helper and event bus (statics outlive a Robolectric test), and
 * unpacks the sample database.
 */
public final class TestData {

    public static Context reset() throws Exception {
        for (Field field : new Field[]{DatabaseHelper.class.getDeclaredField("instance"),
                EventBus.class.getDeclaredField("defaultInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        StaticData.isSettingsChangeNeedRestartApp = false;
        StaticData.isConsentPrivacyPolicy = true;
        return RuntimeEnvironment.getApplication();
    }

    public static Context unpack() throws Exception {
        Context context = reset();
        DatabaseHelper.getInstance(context).unzipDatabase(progress -> { });
        return context;
    }

    /** Runs the main looper until done holds; loaders and image loads finish on other threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
