/*
 * Turns a cursor of titles into a flat list of rows for a RecyclerView. swapCursor reads the whole
 * cursor at once into rows, putting a Character header in front of each run of titles with the
 * same lower-case first letter. It records each header's position in sectionIndexer. Bound titles
 * show highlighted filter words, and a tap looks up the title's Url and posts it on the event bus.
 * The rows never read the cursor again, so the cursor should be sorted by name if each letter is
 * to get a single header.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sylerel.medical.app.R;
import com.sylerel.medical.app.a.EventBusProvider;
import com.sylerel.medical.app.a.TextHolder;
import com.sylerel.medical.app.b.LocaleUtils;
import com.sylerel.medical.app.b.TextHighlighter;
import com.sylerel.medical.app.data.contract.DataContract;
import com.sylerel.medical.app.data.models.Title;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The cursor's titles (read by _id through Title) under a header for each first letter. Words of
 * filterText are highlighted; a tap opens the title's detail.
 */
public class SectionedCursorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER = 0;
    private static final int TITLE = 1;

    /**
     * Read at bind time, so a new value shows only on rows bound after it is changed.
     */
    public String filterText;
    public final Sections sectionIndexer = new Sections();

    private final Context context;
    private final List<Object> rows = new ArrayList<>();
    /**
     * Kept only so that changeCursor and swapCursor can hand back the previous cursor.
     */
    private Cursor cursor;

    public SectionedCursorAdapter(Context context, String filterText) {
        this.context = context;
        this.filterText = filterText;
    }

    public void changeCursor(Cursor newCursor) {
        Cursor old = swapCursor(newCursor);
        // The previous cursor is closed unless it is the same object as the new one, which would
        // still be in use.
        if (old != null && old != newCursor) {
            old.close();
        }
    }

    /**
     * Unlike changeCursor, this returns the old cursor open, and the caller then owns it.
     */
    public Cursor swapCursor(Cursor newCursor) {
        Cursor old = cursor;
        cursor = newCursor;
        rows.clear();
        sectionIndexer.sectionPositions.clear();
        if (cursor != null) {
            Locale locale = LocaleUtils.getLocale();
            // Rewinding to -1 makes the loop read every row, even if the cursor was read before.
            for (cursor.moveToPosition(-1); cursor.moveToNext(); ) {
                Title title = new Title(context, cursor);
                // A title with an empty name files under a space, so its header shows blank.
                Character letter = title.name.isEmpty() ? ' ' : title.name.toLowerCase(locale).charAt(0);
                int last = sectionIndexer.sectionPositions.size() - 1;
                // A header is added only when the letter differs from the last section. "Angina",
                // "asthma", "Bronchitis" give rows [a, Angina, asthma, b, Bronchitis] and sections
                // [(a,0), (b,3)].
                if (last < 0 || !letter.equals(sectionIndexer.sectionPositions.get(last).first)) {
                    sectionIndexer.sectionPositions.add(new Pair<>(letter, rows.size()));
                    rows.add(letter);
                }
                rows.add(title);
            }
        }
        // The whole list is rebuilt, so every row is rebound, including when the cursor is null
        // and the list is empty.
        notifyDataSetChanged();
        return old;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows hold either a Character header or a Title, and anything other than a Title is
        // treated as a header.
        return rows.get(position) instanceof Title ? TITLE : HEADER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int padding = parent.getResources().getDimensionPixelSize(R.dimen.screen_padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == HEADER) {
            row.setPadding(padding, padding / 4, padding, padding / 4);
            row.setTypeface(Typeface.DEFAULT_BOLD);
            row.setBackgroundColor(ContextCompat.getColor(context, R.color.section));
        } else {
            row.setPadding(padding, padding, padding, padding);
            row.setTextSize(16);
        }
        // ViewHolder is abstract, so an empty anonymous subclass wraps the TextView.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        Object item = rows.get(position);
        if (!(item instanceof Title)) {
            row.setText(item.toString().toUpperCase(LocaleUtils.getLocale()));
            return;
        }
        Title title = (Title) item;
        if (TextUtils.isEmpty(filterText)) {
            row.setText(title.name);
        } else {
            String marked = title.name;
            // Each space-separated word of the trimmed, lower-cased filter is marked in turn on
            // the text already marked.
            for (String word : filterText.trim().toLowerCase(Locale.getDefault()).split(" ")) {
                marked = TextHighlighter.highlight(marked, word);
            }
            // TextHighlighter's <•> markers are replaced with bold, coloured font tags, and the
            // result is parsed as HTML.
            row.setText(Html.fromHtml(marked.replace("<•>", "<b><font color='#E91E63'>").replace("</•>", "</font></b>")));
        }
        // The listener is set on every bind because holders are reused for different titles.
        row.setOnClickListener(v -> openDetail(title.id));
    }

    /**
     * Posts the title's url, as a link inside a detail does.
     */
    private void openDetail(int id) {
        // Runs a provider query for the title's detail row on each tap; with no row, nothing is
        // posted.
        Cursor detail = context.getContentResolver().query(
                ContentUris.withAppendedId(DataContract.Details.CONTENT_URI, id), null, null, null, null);
        if (detail != null) {
            try {
                if (detail.moveToFirst()) {
                    EventBusProvider.getEventBus().post(new TextHolder(detail.getString(detail.getColumnIndex("Url"))));
                }
            } finally {
                detail.close();
            }
        }
    }

    /**
     * Sections as (lower-case letter, adapter position) pairs; getSections() gives the letters.
     */
    public static final class Sections implements SectionIndexer {

        /**
         * Filled and cleared by swapCursor only; each letter is stored lower-case with the adapter
         * position of its header.
         */
        public final List<Pair<Character, Integer>> sectionPositions = new ArrayList<>();

        @Override
        public String[] getSections() {
            String[] sections = new String[sectionPositions.size()];
            for (int i = 0; i < sections.length; i++) {
                sections[i] = sectionPositions.get(i).first.toString().toUpperCase(LocaleUtils.getLocale());
            }
            return sections;
        }

        @Override
        public int getPositionForSection(int section) {
            // A section outside the list throws IndexOutOfBoundsException.
            return sectionPositions.get(section).second;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Linear scan for the last section starting at or before the position. With [(a,0),
            // (b,3)], position 2 gives 0 and position 4 gives 1; an empty list gives 0.
            int section = 0;
            while (section + 1 < sectionPositions.size() && sectionPositions.get(section + 1).second <= position) {
                section++;
            }
            return section;
        }
    }
}
