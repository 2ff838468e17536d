/*
 * Unzips the app database in the background when started with the start-unzip action, then reports
 * the result to any listening receivers. The service passes itself to DatabaseHelper.unzipDatabase
 * as the ProgressListener, and each onProgress call is broadcast with status 1. After unzipping,
 * the helper is closed and the database is checked; the final broadcast carries status 2 if no
 * error text was collected, or 3 with that text. Every status also updates one progress
 * notification, whose manager and builder are created on first use and then reused.
 */
package com.sylerel.medical.app.data.unzip;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.a.a.d;
import com.sylerel.medical.app.R;
import com.sylerel.medical.app.data.db.DatabaseHelper;
import com.sylerel.medical.app.ui.mainscreen.widgets.WidgetRefresher;
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare;

public class UnzipAndCopyDatabaseService extends IntentService implements ProgressListener
{
    /**
     * Stays null until a status other than 2 or 3 arrives; while it is null, final statuses post
     * no notification.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    public UnzipAndCopyDatabaseService()
    {
        super("UnzipAndCopyDatabaseService");
        notificationManager = null;
        notificationBuilder = null;
    }

    /**
     * The action set here is the only one onHandleIntent acts on.
     */
    public static void startUnzip(Context context)
    {
        Intent intent = new Intent(context, UnzipAndCopyDatabaseService.class);
        intent.setAction("com.sylerel.medical.app.data.unzip.action.ACTION_START_UNZIP");
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // A null intent or any other action is ignored, and nothing is broadcast.
        if(null != intent && "com.sylerel.medical.app.data.unzip.action.ACTION_START_UNZIP".equals(intent.getAction()))
        {
            // An empty string means no error; any exception text or validation message makes it
            // non-empty and selects status 3.
            String err_msg = "";
            DatabaseHelper helper = DatabaseHelper.getInstance(getBaseContext());
            try
            {
                helper.unzipDatabase(this);
            }
            catch(Exception e)
            {
                d.a(e, "Database Corruption");
                err_msg = e.getLocalizedMessage();
            }
            // The helper is closed whether or not the unzip threw, before isDatabaseValid obtains
            // it again through getInstance.
            helper.close();

            // Validation runs even after a failed unzip, and its message is appended with no
            // separator, so the result can hold both texts.
            String db_invalid = isDatabaseValid() ? "" : getResources().getString(R.string.err_unpack_db);
            err_msg += db_invalid;
            // Both outcomes report progress 100; widgets are refreshed only when no error text was
            // collected.
            if(err_msg.isEmpty())
            {
                WidgetRefresher.refreshWidgets();
                sendStatus(100, 2, err_msg);
            }
            else
            {
                sendStatus(100, 3, err_msg);
            }
        }
    }

    /**
     * Returns what checkDatabase gives, or false when checking or closing throws SQLiteException.
     */
    private boolean isDatabaseValid()
    {
        boolean okay = false;
        try
        {
            DatabaseHelper helper = DatabaseHelper.getInstance(getBaseContext());
            okay = helper.checkDatabase();
            helper.close();
        }
        catch(SQLiteException sqlx)
        {
            d.a(sqlx, "Database Corruption");
        }
        return okay;
    }

    /**
     * Updates the notification first, then broadcasts the STATUS action with the extras progress,
     * process_status and message, which receivers must read by these keys.
     */
    private void sendStatus(int progress, int status, String err_msg)
    {
        updateNotification(progress, status);
        Intent intent = new Intent("com.sylerel.medical.app.data.unzip.action.STATUS");
        intent.putExtra("progress", progress);
        intent.putExtra("process_status", status);
        intent.putExtra("message", err_msg);
        sendBroadcast(intent);
    }

    private void updateNotification(int progress, int status)
    {
        // If unzipping reports no progress, the first call brings status 2 or 3, so the manager is
        // never created and the method returns here.
        if(null == notificationManager)
        {
            if(status != 2 && status != 3)
            {
                notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                createNotificationChannel();
            }
            else
            {
                return;
            }
        }
        // Built once and then reused, so later calls only change its progress and text.
        if(null == notificationBuilder)
        {
            Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_launcher);
            // This channel id must match the one that createNotificationChannel registers.
            notificationBuilder = new NotificationCompat.Builder(this, "com.sylerel.medical.refbookdiseases.paid.update");
            notificationBuilder.setContentTitle(getString(R.string.unpack_db))
                    .setContentText(getString(R.string.unpack_progress))
                    .setSmallIcon(R.drawable.unpack_white_24px)
                    .setLargeIcon(largeIcon);

            // Tapping the notification opens FirstPrepare with its parent activities on the back
            // stack.
            Intent intent = new Intent(this, FirstPrepare.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(FirstPrepare.class);
            stackBuilder.addNextIntent(intent);
            PendingIntent pending_intent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pending_intent);
        }

        notificationBuilder.setProgress(100, progress, false);
        // Statuses 0 and 1 show a bar out of 100, so progress 40 shows 40 percent. Any other
        // status switches to the completed text, and setProgress(0,0,false) removes the bar. All
        // posts use id 1, so each replaces the last.
        if(1 == status || 0 == status)
        {
            notificationManager.notify(1, notificationBuilder.build());
        }
        else
        {
            notificationBuilder.setContentText(getString(R.string.unpack_complete))
                    .setProgress(0,0,false);
            notificationManager.notify(1, notificationBuilder.build());
        }
    }

    private void createNotificationChannel()
    {
        // Notification channels exist only from API 26, so older versions skip registration.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            String channel_name = getString(R.string.channel_name);
            String channel_desc = getString(R.string.channel_description);
            String channel_id = "com.sylerel.medical.refbookdiseases.paid.update";
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel channel = new NotificationChannel(channel_id, channel_name, importance);
            channel.setDescription(channel_desc);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Each progress callback becomes a status-1 broadcast with an empty message.
     */
    @Override
    public final void onProgress(int progress)
    {
        sendStatus(progress, 1, "");
    }
}
