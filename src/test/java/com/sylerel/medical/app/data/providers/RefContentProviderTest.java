/*
 * Robolectric tests that unpack the sample database and query the content provider by URI through
 * a ContentResolver. They check titles filtered by language, word-by-word search, image joins,
 * details by id and by url, favorites, history order and cap, text blocks and MIME types. They
 * also check that list queries return null when nothing has been unpacked. StaticData.lang is read
 * when each query runs, so setting it between queries switches the language without reopening
 * anything.
 */
package com.sylerel.medical.app.data.providers;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sylerel.medical.app.AppConstants;
import com.sylerel.medical.app.TestData;
import com.sylerel.medical.app.data.contract.DataContract;
import com.sylerel.medical.app.data.db.DatabaseHelper;
import com.sylerel.medical.app.data.models.StaticData;
import com.sylerel.medical.app.data.models.Title;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class RefContentProviderTest {

    /**
     * Every URI in these tests is this base plus a path such as titles or detail/5.
     */
    private static final String BASE = "content://com.sylerel.medical.refbookdiseases.paid.base/";

    private Context context;
    private ContentResolver resolver;

    private List<String> column(String uri, String column) {
        List<String> values = new ArrayList<>();
        // A null cursor would fail on moveToNext, so these helpers are only used after unpacking;
        // try-with-resources closes each cursor.
        try (Cursor cursor = resolver.query(Uri.parse(BASE + uri), null, null, null, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(cursor.getColumnIndex(column)));
            }
        }
        return values;
    }

    /** The names of a list of _ids, read through the Title model as the list does. */
    private List<String> names(String uri) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = resolver.query(Uri.parse(BASE + uri), null, null, null, null)) {
            while (cursor.moveToNext()) {
                names.add(new Title(context, cursor).name);
            }
        }
        return names;
    }

    private void unpack() throws Exception {
        context = TestData.unpack();
        resolver = context.getContentResolver();
        // Set after unpacking, because reset leaves the language untouched and an earlier test may
        // have changed it.
        StaticData.lang = "en";
    }

    @Test
    public void titlesOfTheCurrentLanguage() throws Exception {
        unpack();
        assertEquals(List.of("Anemia", "Asthma", "Bronchitis", "Diabetes mellitus", "Influenza", "Migraine", "Pneumonia", "Tonsillitis"),
                names("titles"));
        StaticData.lang = "ru";
        // Only five of the eight titles have Russian names, so the list shrinks and is sorted in
        // Russian alphabetical order.
        assertEquals(List.of("Анемия", "Бронхит", "Грипп", "Мигрень", "Пневмония"), names("titles"));
    }

    @Test
    public void searchNeedsEveryWord() throws Exception {
        unpack();
        // Every word of the filter must match, so adding Lung narrows the two fever matches to
        // one; a filter with an apostrophe matches nothing and does not make the query fail.
        assertEquals(List.of("Influenza", "Pneumonia"), names("search?filter=fever"));
        assertEquals(List.of("Pneumonia"), names("search?filter=Lung%20fever"));
        assertEquals(List.of(), names("search?filter=it's"));
    }

    @Test
    public void titleJoinsItsImageByTheOffset() throws Exception {
        unpack();
        // Item 7's image is found through the image id offset; item 1 has no image but still
        // returns a row, with a null urlSmall.
        assertEquals(List.of("file:///android_asset/images/pneumonia1.png"), column("title/7", "urlSmall"));
        assertEquals(Collections.singletonList(null), column("title/1", "urlSmall"));
    }

    @Test
    public void detailsByIdAndByUrlInTheCurrentLanguage() throws Exception {
        unpack();
        // detail/5 looks an entry up by _id and detail_by_url by its Url value; the returned name
        // follows the current language while the url stays the same.
        assertEquals(List.of("influenza"), column("detail/5", "Url"));
        assertEquals(List.of("Influenza"), column("detail_by_url/influenza", "Name"));
        StaticData.lang = "ru";
        assertEquals(List.of("Грипп"), column("detail_by_url/influenza", "Name"));
    }

    @Test
    public void favoritesAreAddedAndRemoved() throws Exception {
        unpack();
        // Insert takes no values because the id is in the path, and it returns the Favorites
        // content URI with that id appended.
        Uri favorite = resolver.insert(Uri.parse(BASE + "favorite/5"), null);
        assertEquals(ContentUris.withAppendedId(DataContract.Favorites.CONTENT_URI, 5), favorite);
        resolver.insert(Uri.parse(BASE + "favorite/2"), null);
        // Favorites come back in name order, Asthma before Influenza, not in the order they were
        // inserted.
        assertEquals(List.of("Asthma", "Influenza"), names("favorites?favorites=true"));
        assertEquals(List.of("Influenza"), column("favorite/5", "Name"));
        assertEquals(1, resolver.delete(favorite, null, null));
        assertEquals(List.of(), column("favorite/5", "Name"));
        assertEquals(List.of("Asthma"), names("titles?favorites=true&filter=influenza"));
    }

    @Test
    public void historyIsNewestFirstAndCapped() throws Exception {
        unpack();
        for (int id : new int[]{5, 2, 10, 5}) {
            // history_iem is the provider's path as it stands. Inserting 5, 2, 10, 5 lists
            // Influenza then Asthma: the repeated 5 is newest and appears once, and id 10 does not
            // appear in the English list.
            resolver.insert(Uri.parse(BASE + "history_iem/" + id), null);
        }
        assertEquals(List.of("Influenza", "Asthma"), names("history"));
        for (int i = 0; i < 20; i++) {
            // Twenty raw rows cycling through ids 1 to 8 are written straight to the table, so the
            // cap is applied when the list is read, which must show exactly HISTORY_LIMIT names.
            DatabaseHelper.getInstance(context).db.execSQL("INSERT INTO history (itemId) VALUES (?)", new Object[]{1 + i % 8});
        }
        assertEquals((int) AppConstants.HISTORY_LIMIT, names("history").size());
    }

    @Test
    public void blocksAndImages() throws Exception {
        unpack();
        assertEquals(List.of("<p>This reference does not replace a doctor.</p>"), column("block_content/1", "Content"));
        // Image lists are keyed by item id plus IMAGE_ID_OFFSET, so influenza's images sit under 5
        // plus the offset.
        String influenzaImages = String.valueOf(5 + AppConstants.IMAGE_ID_OFFSET);
        assertEquals(List.of("file:///android_asset/images/influenza1.png", "file:///android_asset/images/influenza2.png"),
                column("list_images4item/" + influenzaImages, "urlFull"));
        // list_images4item returns all of the item's images in order, while base_image4item
        // returns only the first.
        assertEquals(List.of("file:///android_asset/images/influenza1.png"), column("base_image4item/" + influenzaImages, "urlFull"));
    }

    @Test
    public void types() throws Exception {
        unpack();
        assertEquals("vnd.android.cursor.item/detail", resolver.getType(Uri.parse(BASE + "detail_by_url/flu")));
        assertEquals("vnd.android.cursor.dir/titles", resolver.getType(Uri.parse(BASE + "history")));
        // An unknown path makes getType throw UnsupportedOperationException rather than return
        // null.
        assertThrows(UnsupportedOperationException.class, () -> resolver.getType(Uri.parse(BASE + "unknown")));
    }

    @Test
    public void withoutADatabaseListsAreNull() throws Exception {
        // reset clears the helper without unpacking, so there is no database, and the provider
        // answers list queries with null rather than an empty cursor.
        resolver = TestData.reset().getContentResolver();
        assertNull(resolver.query(DataContract.ItemsTable.CONTENT_URI, null, null, null, null));
        assertNull(resolver.query(DataContract.HistoryTable.CONTENT_URI, null, null, null, null));
    }
}
