/*
 * Builds an item's image list by querying the provider's images URI with an image id appended.
 * Each row becomes an ImageInfo from its urlFull and urlDescription columns.
 */
package com.sylerel.medical.app.data.models;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;

import com.sylerel.medical.app.data.contract.DataContract;

import java.util.ArrayList;
import java.util.List;

public final class RepoImages {

    /**
     * The images whose id is imageId (an item id plus AppConstants.IMAGE_ID_OFFSET); the source
     * shown is the image's own URL.
     */
    public static List<ImageInfo> getImagesInfo4Item(Context context, int imageId) {
        List<ImageInfo> images = new ArrayList<>();
        // The id is appended as the last path segment, so the provider receives it as the row key.
        Cursor cursor = context.getContentResolver().query(
                ContentUris.withAppendedId(DataContract.Images.CONTENT_LIST_URI, imageId), null, null, null, null);
        // A null cursor gives an empty list rather than null, and the finally block closes the
        // cursor even if a row fails to read.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String url = cursor.getString(cursor.getColumnIndex("urlFull"));
                    images.add(new ImageInfo(url, cursor.getString(cursor.getColumnIndex("urlDescription")), url));
                }
            } finally {
                cursor.close();
            }
        }
        return images;
    }
}
