/*
 * Content URIs of the app's provider, each built by adding one path segment to the base authority
 * URI. Callers append an id or a further segment: DetailFragment adds an item's Url to
 * CONTENT_BY_URL_URI and item ids to the favourite and history URIs. RepoImages adds an image id
 * to the images URI.
 */
package com.sylerel.medical.app.data.contract;

import android.net.Uri;

/**
 * The provider's URIs; each path is the one RefContentProvider matches.
 */
public final class DataContract {

    /**
     * The authority in this URI must match the one the provider is registered under, or queries
     * resolve to no provider.
     */
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://com.sylerel.medical.refbookdiseases.paid.base");

    public static final class Titles {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "title");
    }

    public static final class Details {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "detail");
        public static final Uri CONTENT_BY_URL_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "detail_by_url");
    }

    public static final class Favorites {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "favorite");
    }

    public static final class ItemsTable {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "titles");
        public static final Uri CONTENT_FILTER_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "search");
        public static final Uri CONTENT_FAVORITES_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "favorites");
    }

    public static final class HistoryTable {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "history");
        /**
         * DetailFragment inserts on this URI with an item id appended to record that item in the
         * history, and the path is matched exactly as written.
         */
        public static final Uri CONTENT_ITEM_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "history_iem");
    }

    public static final class Images {
        /**
         * RepoImages appends an image id, which is an item id plus the image offset.
         */
        public static final Uri CONTENT_LIST_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "list_images4item");
    }
}
