/*
 * Robolectric tests of the first-run unpack. The splash is built, the service intent it started is
 * taken from the shadow application and run synchronously through onHandleIntent, and the main
 * looper is idled so the status broadcasts reach the splash. The tests check that progress rises
 * to 100 and ends in success with the completion notification and the jump to the list. They also
 * check two failures ending in status 3 with the unpack error, and the direct path when a database
 * already exists.
 */
package com.sylerel.medical.app.data.unzip;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.sylerel.medical.app.R;
import com.sylerel.medical.app.TestData;
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity;
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnzipAndCopyDatabaseServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the splash and runs the service that it starts, as the system would. */
    private FirstPrepare splashRunningTheService() {
        FirstPrepare splash = Robolectric.buildActivity(FirstPrepare.class).setup().get();
        // getNextStartedService removes the intent from the shadow's queue, so each call returns
        // the next start or null.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UnzipAndCopyDatabaseService.class.getName(), start.getComponent().getClassName());
        // Calling onHandleIntent directly runs the work on the test thread, so every broadcast has
        // been sent by the time it returns.
        Robolectric.buildService(UnzipAndCopyDatabaseService.class, start).create().get().onHandleIntent(start);
        // Idling delivers the queued broadcasts to the splash's receiver, which then opens the
        // list or shows the message.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private List<Intent> statuses() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> "com.sylerel.medical.app.data.unzip.action.STATUS".equals(intent.getAction()))
                .collect(Collectors.toList());
    }

    @Test
    public void unpacksWithProgressThenOpensTheList() throws Exception {
        TestData.reset();
        FirstPrepare splash = splashRunningTheService();
        List<Intent> statuses = statuses();
        // The last broadcast is the final status; the rest are progress reports checked below.
        Intent last = statuses.remove(statuses.size() - 1);
        assertEquals(2, last.getIntExtra("process_status", 0));
        assertEquals("", last.getStringExtra("message"));
        int progress = -1;
        for (Intent status : statuses) {
            assertEquals(1, status.getIntExtra("process_status", 0));
            // Progress must rise strictly with each report and end at exactly 100, so a repeated
            // percentage fails the test.
            assertTrue(status.getIntExtra("progress", 0) > progress);
            progress = status.getIntExtra("progress", 0);
        }
        assertEquals(100, progress);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(app.getString(R.string.unpack_complete), notification.extras.getString(Notification.EXTRA_TEXT));

        assertEquals(ItemsListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aFailedUnpackShowsItsMessage() throws Exception {
        TestData.reset();
        // A directory at the database path makes the unpack fail; the message only has to end with
        // the error string, so it may carry a prefix.
        assertTrue(app.getDatabasePath("medical.db").mkdirs());
        FirstPrepare splash = splashRunningTheService();
        Intent last = statuses().get(statuses().size() - 1);
        assertEquals(3, last.getIntExtra("process_status", 0));
        assertTrue(last.getStringExtra("message").endsWith(app.getString(R.string.err_unpack_db)));
        // The splash shows exactly the broadcast message and starts no other activity.
        assertEquals(last.getStringExtra("message"), ((TextView) splash.findViewById(R.id.message)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aDatabaseWithoutTitlesIsNoSuccess() throws Exception {
        TestData.reset();
        File db = app.getDatabasePath("medical.db");
        // A directory is made at the path with .part added, and an openable database holding only
        // an empty dictionary table is placed at the final path. The run must still end in status
        // 3, so a file without titles does not count as a success.
        assertTrue(new File(db.getPath() + ".part").mkdirs());
        SQLiteDatabase empty = SQLiteDatabase.openOrCreateDatabase(db, null);
        empty.execSQL("CREATE TABLE dictionary (_id INTEGER PRIMARY KEY)");
        empty.close();
        splashRunningTheService();
        Intent last = statuses().get(statuses().size() - 1);
        assertEquals(3, last.getIntExtra("process_status", 0));
        assertTrue(last.getStringExtra("message").endsWith(app.getString(R.string.err_unpack_db)));
    }

    @Test
    public void withTheDatabaseTheSplashGoesStraightOn() throws Exception {
        TestData.unpack();
        Robolectric.buildActivity(FirstPrepare.class).setup();
        // With the database unpacked beforehand, the splash starts no service and opens the list
        // at once.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(ItemsListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
