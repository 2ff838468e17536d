/*
 * onCreateView queries the detail row whose Url is the "url" argument, then builds a Title from
 * that cursor. From it the fragment fills the Ref text, the favourite checkbox and the preview
 * image. It then records a history entry and saves StaticData.isDetailsStartRate as true. The
 * checkbox inserts or deletes on the item's Favorites URI, and the image opens GalleryActivity
 * with the item's image id. onResume posts the item name as a sticky TextItem, and onDestroyView
 * replaces it with an empty one.
 */
package com.sylerel.medical.app.ui.detailscreen;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylerel.medical.app.AppConstants;
import com.sylerel.medical.app.R;
import com.sylerel.medical.app.a.EventBusProvider;
import com.sylerel.medical.app.a.TextHolder;
import com.sylerel.medical.app.a.TextItem;
import com.sylerel.medical.app.data.contract.DataContract;
import com.sylerel.medical.app.data.models.StaticData;
import com.sylerel.medical.app.data.models.Title;
import com.sylerel.medical.app.glide.GlideRequests;
import com.sylerel.medical.app.ui.galleryscreen.GalleryActivity;

/**
 * The item whose Url is the "url" argument: Ref as HTML, whose links open their items, a
 * favourite toggle and the preview image, which opens the gallery. Opening it records history.
 */
public class DetailFragment extends Fragment {

    /**
     * Stays null when no row was found, and onResume then posts a TextItem with a null name.
     */
    private String name;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.detail_fragment, container, false);
        ContentResolver resolver = getContext().getContentResolver();
        // appendPath encodes the url as a single path segment, so slashes in it do not split the
        // path.
        Uri uri = DataContract.Details.CONTENT_BY_URL_URI.buildUpon().appendPath(getArguments().getString("url")).build();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        // With no cursor the layout is returned unfilled and no history is recorded.
        if (cursor == null) {
            return root;
        }
        try {
            if (cursor.moveToFirst()) {
                Title title = new Title(getContext(), cursor);
                name = title.name;
                showRef((TextView) root.findViewById(R.id.detail_text), cursor.getString(cursor.getColumnIndex("Ref")));

                CheckBox favorite = root.findViewById(R.id.detail_favorite);
                Uri favoriteUri = ContentUris.withAppendedId(DataContract.Favorites.CONTENT_URI, title.id);
                favorite.setChecked(title.isFavorite > 0);
                // The listener is attached after setChecked, so showing the saved state does not
                // insert or delete anything.
                favorite.setOnCheckedChangeListener((button, checked) -> {
                    if (checked) {
                        resolver.insert(favoriteUri, null);
                    } else {
                        resolver.delete(favoriteUri, null, null);
                    }
                });

                ImageView image = root.findViewById(R.id.detail_image);
                // A null or empty preview URL hides the image, so no gallery tap is possible.
                if (TextUtils.isEmpty(title.previewUrl)) {
                    image.setVisibility(View.GONE);
                } else {
                    ((GlideRequests) Glide.with(this)).load(title.previewUrl).appbarPlaceholder().into(image);
                    image.setOnClickListener(v -> startActivity(new Intent(getContext(), GalleryActivity.class)
                            .putExtra("item_id", title.id + AppConstants.IMAGE_ID_OFFSET)));
                }

                // Runs on every creation of the view, so reopening an item moves it to the top of
                // the history.
                resolver.insert(ContentUris.withAppendedId(DataContract.HistoryTable.CONTENT_ITEM_URI, title.id), null);
                StaticData.isDetailsStartRate = true;
                StaticData.save(getContext());
            }
        } finally {
            cursor.close();
        }
        return root;
    }

    /**
     * A link's target is another item's Url: a tap posts it, as a row tap does.
     */
    private static void showRef(TextView view, String ref) {
        // The parsed HTML is copied into a SpannableString so that its link spans can be replaced.
        SpannableString text = new SpannableString(Html.fromHtml(ref));
        for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            String url = link.getURL();
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    EventBusProvider.getEventBus().post(new TextHolder(url));
                }
            }, text.getSpanStart(link), text.getSpanEnd(link), 0);
            // With the URLSpan removed, the tap runs only the posting span and does not also open
            // the link as a web address.
            text.removeSpan(link);
        }
        view.setText(text);
        // Spans receive taps only when LinkMovementMethod handles the TextView's touches.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusProvider.getEventBus().postSticky(new TextItem(name));
    }

    @Override
    public void onDestroyView() {
        // Posted before super so that the sticky title is cleared as soon as the view goes away.
        EventBusProvider.getEventBus().postSticky(new TextItem());
        super.onDestroyView();
    }
}
