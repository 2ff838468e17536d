/*
 * Builds one title record from a cursor row. It reads the row's _id, queries the content resolver
 * at that title's URI, and fills the name, favorite flag and preview URL from the first result
 * row. If the query returns null or no rows, the fields keep their defaults.
 */
package com.sylerel.medical.app.data.models;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sylerel.medical.app.data.contract.DataContract;

public class Title {
    public int id = 0;
    public String name = "";
    public int isFavorite = 0;
    public String previewUrl = "";

    public Title(Context context, Cursor cur) {
        id = cur.getInt(cur.getColumnIndex("_id"));
        Uri uri = ContentUris.withAppendedId(DataContract.Titles.CONTENT_URI, id);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null)
            try {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndex("Name"));
                    isFavorite = cursor.getInt(cursor.getColumnIndex("is_favorites"));
                    previewUrl = cursor.getString(cursor.getColumnIndex("urlSmall"));
                }

            } catch (Throwable e) {
                // The lookup cursor is closed on both the failure path and the normal path. A
                // thrown error still propagates after the close.
                if (cursor != null) cursor.close();
                throw e;
            }
        if (cursor != null) cursor.close();

    }


}
