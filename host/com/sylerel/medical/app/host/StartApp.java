/*
 * Launches the app inside Robolectric from a plain main method and saves a picture of the screen
 * it reaches. JUnitCore runs only the start test, so the runner builds the Robolectric environment
 * once, and the process exits with 0 on success or 1 otherwise. start follows the chain of
 * activities from the launch intent. Each activity is set up, then the main looper is idled in
 * rounds that run any started service and pick up the next started activity. The chosen screen,
 * and a showing dialog centred over it, are drawn into one bitmap. Their visible texts are printed
 * and the bitmap is written as a PNG.
 */
package com.sylerel.medical.app.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric, its host, from the manifest's launcher: it starts the activities
 * and runs the services that the app starts, lets the loopers run, then saves a PNG of the screen
 * reached as target/start.png and prints the texts on it. JUnit's runner only sets up the host.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // Request.method limits the run to the start method, so no other test in the class is run.
        Result result = new JUnitCore().run(Request.method(StartApp.class, "start"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = null;
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null) {
            // Class.forName resolves the activity class named by the intent; setup() takes the
            // activity through create, start and resume until it is visible.
            Activity started = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Keeps the last activity that did not finish at once. A splash that starts Main and
            // finishes gives screen = splash, then Main. A later activity that is already
            // finishing leaves Main in place, but the first activity is always taken.
            screen = started.isFinishing() && screen != null ? screen : started;
            System.out.println("Started " + started.getClass().getSimpleName());
            next = null;
            // Each round idles the main looper, runs at most one started service and then checks
            // for a started activity. The loop stops when an activity turns up, when a round
            // yields neither, or after 600 rounds.
            for (int round = 0; next == null && round < 600; round++) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent service = shadowOf(app).getNextStartedService();
                if (service != null) {
                    run(service);
                }
                next = shadowOf(app).getNextStartedActivity();
                if (next == null && service == null) {
                    break;
                }
            }
        }
        View view = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the picture matches the activity
        // window.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        print(view);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            // Centres the dialog over the activity: a 1080x1920 screen with a 900x600 dialog
            // translates by (90, 660).
            canvas.translate((view.getWidth() - dialogView.getWidth()) / 2f, (view.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            print(dialogView);
        }
        // A relative path, so it resolves against the working directory, and target must already
        // exist there.
        File file = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }

    /** Starts the service and waits until it stops itself, as an IntentService does when done. */
    private static void run(Intent intent) throws Exception {
        // Returns only once the service has called stopSelf. Each 10 ms poll idles the main looper
        // so that work the service posts to it can run.
        Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        // startCommand passes flags 0 and start id 1, as for the first start of the service.
        Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        System.out.println("Running " + type.getSimpleName());
        while (!shadowOf(service).isStoppedBySelf()) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Walks the tree depth-first. A view that is INVISIBLE or GONE is skipped together with all
     * its children, so only text a user could see is printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text are skipped, so blank labels print no empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
