/*
 * A splash screen that goes straight to the list when the database already opens. Otherwise it
 * starts the unpack service once and follows that service's status broadcasts. The receiver is
 * registered in onCreate before the check and unregistered in onDestroy, so the progress bar and
 * message only change while this activity exists. Status 2 opens the list and finishes the splash;
 * status 3 shows the service's message and stays.
 */
package com.sylerel.medical.app.ui.splashscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylerel.medical.app.R;
import com.sylerel.medical.app.data.db.DatabaseHelper;
import com.sylerel.medical.app.data.models.StaticData;
import com.sylerel.medical.app.data.unzip.UnzipAndCopyDatabaseService;
import com.sylerel.medical.app.ui.common.LocaleContextHelper;
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity;

/**
 * Unpacks the database when there is none yet, showing the service's progress, then opens the
 * list.
 */
public class FirstPrepare extends AppCompatActivity {

    private ProgressBar progress;
    private TextView message;

    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            progress.setProgress(intent.getIntExtra("progress", 0));
            int status = intent.getIntExtra("process_status", 0);
            // Status 2 is the finished case and 3 carries an error message; any other status, such
            // as the 1 sent while unpacking, only moves the progress bar.
            if (status == 2) {
                openList();
            } else if (status == 3) {
                message.setText(intent.getStringExtra("message"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firstprepare_activity);
        progress = findViewById(R.id.progress);
        message = findViewById(R.id.message);
        registerReceiver(statusReceiver, new IntentFilter("com.sylerel.medical.app.data.unzip.action.STATUS"));

        if (isDatabaseReady()) {
            openList();
        } else if (savedInstanceState == null) {
            UnzipAndCopyDatabaseService.startUnzip(this);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleContextHelper.wrap(base, StaticData.lang));
    }

    private boolean isDatabaseReady() {
        try {
            return DatabaseHelper.getInstance(this).checkDatabase();
        } catch (SQLiteException e) {
            return false;
        }
    }

    private void openList() {
        startActivity(new Intent(this, ItemsListActivity.class));
        // Finishing takes the splash off the back stack, so Back from the list does not return
        // here.
        finish();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(statusReceiver);
        super.onDestroy();
    }
}
