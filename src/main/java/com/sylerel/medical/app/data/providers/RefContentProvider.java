/*
 * Serves the reference database through content URIs. A static UriMatcher maps path patterns to
 * integer codes, which getType, query, insert and delete switch on. Every entry point calls
 * ensureOpen before it uses the shared helper's db. Favorites are a flag column on the dictionary
 * table rather than a table of their own: insert sets the flag to 1 and delete resets it to 0.
 * Queries that filter by language read StaticData.lang at call time, so results follow the current
 * language setting.
 */
package com.sylerel.medical.app.data.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.sylerel.medical.app.AppConstants;
import com.sylerel.medical.app.b.LocaleUtils;
import com.sylerel.medical.app.data.contract.DataContract;
import com.sylerel.medical.app.data.db.DatabaseHelper;
import com.sylerel.medical.app.data.models.StaticData;

import java.util.Locale;

public class RefContentProvider extends ContentProvider {

    /**
     * Every pattern below is registered under this authority, so a URI with any other authority
     * gives NO_MATCH.
     */
    private static final String AUTHORITY = "com.sylerel.medical.refbookdiseases.paid.base";

    /**
     * These codes only serve as keys for the matcher and the switches, so each one just has to be
     * distinct.
     */
    private static final int URI_TITLES = 1;
    private static final int URI_DETAIL = 2;
    private static final int URI_DETAIL4tITLE = 10;
    private static final int URI_DETAIL_by_URL = 6;
    private static final int URI_SEARCH = 3;
    private static final int URI_FAVORITES = 4;
    private static final int URI_FAVORITE = 5;

    private static final int URI_HISTORY = 7;
    private static final int URI_HISTORY_ITEM = 8;
    private static final int URI_BLOCK_CONTENT = 9;

    private static final int URI_BASE_IMAGE4ITEM = 11;
    private static final int URI_LIST_IMAGES4ITEM = 12;

    DatabaseHelper dbHelper;

    private static final UriMatcher uriMatcher;

    static {
        // Unregistered paths give NO_MATCH: query then returns null, getType throws, insert
        // returns null and delete returns 0.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, "titles", URI_TITLES);
        // "*" matches one segment of any text. The numeric handlers use Integer.parseInt on it, so
        // a non-numeric segment throws NumberFormatException.
        uriMatcher.addURI(AUTHORITY, "detail/*", URI_DETAIL);
        uriMatcher.addURI(AUTHORITY, "title/*", URI_DETAIL4tITLE);
        uriMatcher.addURI(AUTHORITY, "detail_by_url/*", URI_DETAIL_by_URL);
        uriMatcher.addURI(AUTHORITY, "search", URI_SEARCH);
        uriMatcher.addURI(AUTHORITY, "favorites", URI_FAVORITES);
        uriMatcher.addURI(AUTHORITY, "favorite/*", URI_FAVORITE);

        uriMatcher.addURI(AUTHORITY, "history", URI_HISTORY);
        uriMatcher.addURI(AUTHORITY, "history_iem/*", URI_HISTORY_ITEM);

        uriMatcher.addURI(AUTHORITY, "block_content/*", URI_BLOCK_CONTENT);

        uriMatcher.addURI(AUTHORITY, "base_image4item/*", URI_BASE_IMAGE4ITEM);
        uriMatcher.addURI(AUTHORITY, "list_images4item/*", URI_LIST_IMAGES4ITEM);
    }

    @Override
    public boolean onCreate() {
        // The database is not touched here; each operation calls ensureOpen before reading
        // dbHelper.db.
        dbHelper = DatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Codes that address one row get the item MIME type and list codes get the dir type; an
        // unknown URI throws instead of returning null.
        switch (uriMatcher.match(uri)) {
            case URI_DETAIL:
            case URI_FAVORITE:
            case URI_DETAIL4tITLE:
            case URI_DETAIL_by_URL:
            case URI_HISTORY_ITEM:
            case URI_BLOCK_CONTENT:
            case URI_BASE_IMAGE4ITEM:
                return "vnd.android.cursor.item/detail";
            case URI_TITLES:
            case URI_SEARCH:
            case URI_FAVORITES:
            case URI_HISTORY:
            case URI_LIST_IMAGES4ITEM:
                return "vnd.android.cursor.dir/titles";
            default: throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        dbHelper.ensureOpen();
        Cursor cursor;
        switch (uriMatcher.match(uri)) {
            case URI_TITLES:
            case URI_SEARCH:
            case URI_FAVORITES:
                String filter = uri.getQueryParameter("filter");
                // Only the exact string "true" turns on favorites mode; an absent or different
                // value leaves it off.
                Boolean onlyFavorites = "true".equals(uri.getQueryParameter("favorites"));
                // Only _id is selected, so a caller such as Title must fetch each row's details
                // through a second query.
                String sql = String.format("SELECT %s FROM %s WHERE Lang = %s ", "_id", "dictionary",
                        Integer.toString(LocaleUtils.getLanguageId(StaticData.lang)));
                // every word of the filter must occur in the searchable name
                if (!onlyFavorites && filter != null && !filter.isEmpty()) {
                    // A filter such as "Flu A" adds LIKE '%flu%' and LIKE '%a%', lowercased in the
                    // default locale and quoted by sqlEscapeString. Two adjacent spaces produce an
                    // empty word, which becomes '%%' and matches any non-null name.
                    String[] words = filter.trim().split(" ");
                    for (String word : words) {
                        sql = sql + String.format(" AND %s  like %s", "Name4Search",
                                DatabaseUtils.sqlEscapeString("%" + word.toLowerCase(Locale.getDefault()) + "%"));
                    }
                }
                // In favorites mode the text filter is skipped entirely.
                if (onlyFavorites) {
                    sql = sql + String.format(" AND %s>0", "is_favorites");
                }
                // Only this branch and the history branch return null when db is null; the other
                // branches call rawQuery directly.
                if (dbHelper.db == null) {
                    return null;
                }
                cursor = dbHelper.db.rawQuery(sql, null);
                break;
            case URI_DETAIL4tITLE:
                // For example, title/42 selects dictionary row 42. The LEFT JOIN still yields that
                // row with a null urlSmall when no image row matches.
                int idTitl = Integer.parseInt(uri.getLastPathSegment());
                // the image id is the title id shifted by a fixed offset
                cursor = dbHelper.db.rawQuery(String.format(
                        "SELECT  %s.%s, %s, %s, %s FROM %s  LEFT JOIN %s ON %s.%s=(%s.%s-%s) WHERE %s.%s=%s",
                        "dictionary", "_id", "Name", "is_favorites", "urlSmall", "dictionary", "urlimage",
                        "dictionary", "_id", "urlimage", "_id", AppConstants.IMAGE_ID_OFFSET.toString(),
                        "dictionary", "_id", String.valueOf(idTitl)), null);
                break;
            case URI_DETAIL:
                // This lookup is by _id alone with no language condition, unlike detail_by_url.
                int id = Integer.parseInt(uri.getLastPathSegment());
                cursor = dbHelper.db.rawQuery(String.format("SELECT  %s, %s, %s, %s, %s FROM %s WHERE %s=%s",
                        "_id", "Name", "Ref", "is_favorites", "Url", "dictionary", "_id", String.valueOf(id)), null);
                break;

            case URI_FAVORITE:
                id = Integer.parseInt(uri.getLastPathSegment());
                // This is the only branch that passes the caller's projection on.
                cursor = dbHelper.getFavoriteCursor(id, projection);
                break;
            case URI_DETAIL_by_URL:
                // getLastPathSegment returns the decoded segment, and sqlEscapeString quotes it
                // before it is placed in the SQL.
                String url = uri.getLastPathSegment();
                cursor = dbHelper.db.rawQuery(String.format(
                        "SELECT  %s, %s, %s, %s, %s FROM %s WHERE Lang = %s AND %s=%s", "_id",
                        "Name", "Ref", "is_favorites", "Url", "dictionary",
                        Integer.toString(LocaleUtils.getLanguageId(StaticData.lang)),
                        "Url", DatabaseUtils.sqlEscapeString(String.valueOf(url))), null);
                break;
            case URI_HISTORY:
                // Newest entries come first because rows are ordered by history._id descending,
                // capped at HISTORY_LIMIT. The inner join drops history entries whose itemId has
                // no dictionary row in the current language.
                sql = String.format(
                        "SELECT %s.%s FROM %s INNER JOIN %s ON %s.%s=%s WHERE Lang = %s ORDER BY %s.%s DESC  LIMIT %d",
                        "dictionary", "_id", "history", "dictionary", "dictionary", "_id", "itemId",
                        Integer.toString(LocaleUtils.getLanguageId(StaticData.lang)), "history", "_id",
                        AppConstants.HISTORY_LIMIT);
                if (dbHelper.db == null) {
                    return null;
                }
                cursor = dbHelper.db.rawQuery(sql, null);
                break;
            case URI_BLOCK_CONTENT:
                id = Integer.parseInt(uri.getLastPathSegment());
                cursor = dbHelper.db.rawQuery("SELECT  Content FROM blocks WHERE _id=" + String.valueOf(id), null);
                break;
            case URI_BASE_IMAGE4ITEM:
                int iddetail = Integer.parseInt(uri.getLastPathSegment());
                // LIMIT 1 keeps at most one image row for the base image.
                cursor = dbHelper.db.rawQuery(String.format("SELECT  %s, %s, %s, %s FROM %s WHERE %s=%s LIMIT 1",
                        "_id", "urlFull", "urlSmall", "urlDescription", "urlimage", "_id",
                        String.valueOf(iddetail)), null);

                break;
            case URI_LIST_IMAGES4ITEM:
                int idDetail = Integer.parseInt(uri.getLastPathSegment());
                // Same filter as base_image4item but without LIMIT, so every matching urlimage row
                // is returned.
                cursor = dbHelper.db.rawQuery(String.format("SELECT  %s, %s, %s, %s FROM %s WHERE %s=%s",
                        "_id", "urlFull", "urlSmall", "urlDescription", "urlimage", "_id",
                        String.valueOf(idDetail)), null);
                break;
            default:
                // Unlike getType, an unknown URI here returns null instead of throwing.
                return null;
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        dbHelper.ensureOpen();

        // The count is the number of rows the update changed, so it stays 0 for other URIs or for
        // an id with no row.
        int count = 0;
        switch (uriMatcher.match(uri)) {
            case URI_FAVORITE:
                int id = Integer.parseInt(uri.getLastPathSegment());
                ContentValues cv = new ContentValues();
                cv.put("is_favorites", Integer.valueOf(0));
                // Removing a favorite only clears the flag; the dictionary row itself is kept.
                count = dbHelper.db.update("dictionary", cv, "_id=" + Integer.toString(id), null);
                break;
        }
        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        dbHelper.ensureOpen();

        switch (uriMatcher.match(uri)) {
            case URI_FAVORITE:
                int id = Integer.parseInt(uri.getLastPathSegment());
                ContentValues cv = new ContentValues();
                cv.put("is_favorites", Integer.valueOf(1));
                // The returned URI is built from the id whether or not the update changed a row.
                dbHelper.db.update("dictionary", cv, "_id=" + Integer.toString(id), null);
                return ContentUris.withAppendedId(DataContract.Favorites.CONTENT_URI, id);
            case URI_HISTORY_ITEM:
                id = Integer.parseInt(uri.getLastPathSegment());
                return dbHelper.addHistory(id);
        }
        // Any other matched or unmatched URI inserts nothing and returns null.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // updates are not supported
        return 0;
    }
}
