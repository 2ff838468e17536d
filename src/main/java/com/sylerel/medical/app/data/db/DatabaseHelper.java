/*
 * Holds one process-wide handle on the reference database stored in the app's database directory.
 * unzipDatabase closes any open handle, streams the first entry of the asset zip into a ".part"
 * file and then renames it into place. After that ensureOpen can open it read-write. checkDatabase
 * uses its own short read-only connection to test that the dictionary table has rows.
 * getFavoriteCursor and addHistory use db directly, so ensureOpen must have found the file before
 * they are called.
 */
package com.sylerel.medical.app.data.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.sylerel.medical.app.data.contract.DataContract;
import com.sylerel.medical.app.data.unzip.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The database unpacked from the zip in the app's assets. db stays null while there is none.
 */
public final class DatabaseHelper {

    private static final String NAME = "medical.db";
    private static final String ASSET = "medical.zip";

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls share one
     * instance.
     */
    private static DatabaseHelper instance;

    private final Context context;
    public SQLiteDatabase db;

    private DatabaseHelper(Context context) {
        this.context = context;
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton holds no activity for the
            // life of the process.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Opens the unpacked database again after close; without one db is null.
     */
    public synchronized void ensureOpen() {
        // A handle closed elsewhere is dropped here, so the next step can open a new one.
        if (db != null && !db.isOpen()) {
            db = null;
        }
        File file = context.getDatabasePath(NAME);
        if (db == null && file.exists()) {
            db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    /**
     * The cursor has a row only when the item exists and is_favorites is above zero; otherwise it
     * is empty.
     */
    public Cursor getFavoriteCursor(int id, String[] projection) {
        return db.query("dictionary", projection, "_id=? AND is_favorites>0",
                new String[]{String.valueOf(id)}, null, null, null);
    }

    /**
     * Records the item as the newest history entry; an older entry of the same item is dropped.
     */
    public Uri addHistory(int id) {
        String[] args = {String.valueOf(id)};
        // Deleting first keeps at most one history row per item, and the fresh insert becomes the
        // newest row.
        db.delete("history", "itemId=?", args);
        ContentValues values = new ContentValues();
        values.put("itemId", id);
        // insert returns the new row id, or -1 on failure, and that value is appended to the
        // history URI as it is.
        return ContentUris.withAppendedId(DataContract.HistoryTable.CONTENT_URI, db.insert("history", null, values));
    }

    /**
     * Unpacks the database from the assets, reporting the percentage written. The file takes its
     * name only when it is whole.
     */
    public void unzipDatabase(ProgressListener listener) throws IOException {
        // Closes the open handle so it does not stay attached to the file that is about to be
        // replaced.
        close();
        File file = context.getDatabasePath(NAME);
        File part = new File(file.getPath() + ".part");
        // The database directory may not exist before the first database is written.
        file.getParentFile().mkdirs();
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open(ASSET))) {
            // Only the first entry of the zip is extracted; any further entries are ignored.
            ZipEntry entry = zip.getNextEntry();
            if (entry == null) {
                throw new IOException(ASSET + " is empty");
            }
            // getSize is -1 when the zip does not record the size. The floor of 1 avoids dividing
            // by zero, and progress then reaches 100 after the first chunk.
            long size = Math.max(1, entry.getSize());
            try (OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long written = 0;
                int reported = -1;
                for (int count; (count = zip.read(buffer)) > 0; ) {
                    out.write(buffer, 0, count);
                    written += count;
                    // With a 4,000,000-byte entry, 8,192 bytes written gives 0 and 40,960 bytes
                    // gives 1; the min caps the value at 100 if more bytes arrive than announced.
                    int progress = (int) Math.min(100, written * 100 / size);
                    // The listener hears each percentage once, at most 101 calls, and not once per
                    // 8 KB chunk.
                    if (progress != reported) {
                        listener.onProgress(progress);
                        reported = progress;
                    }
                }
            }
        }
        // Until this rename succeeds, ensureOpen never sees a half-written file under the real
        // name.
        if (!part.renameTo(file)) {
            throw new IOException("Can't write " + file);
        }
    }

    /**
     * Throws SQLiteException when there is no readable database.
     */
    public boolean checkDatabase() {
        SQLiteDatabase check = SQLiteDatabase.openDatabase(context.getDatabasePath(NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try {
            // Returns true only if the dictionary table has at least one row; the finally block
            // closes the connection in either case.
            return DatabaseUtils.queryNumEntries(check, "dictionary") > 0;
        } finally {
            check.close();
        }
    }

    public synchronized void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }
}
