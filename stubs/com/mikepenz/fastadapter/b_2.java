/*
 * Stand-in for the list adapter library's adapter: the drawer's rows, a click callback, and a
 * selection extension.
 */
package com.mikepenz.fastadapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mikepenz.fastadapter.e.h;
import com.mikepenz.materialdrawer.c.a.a_2;

public class b_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SELECTED = 0xFFC5CAE9;

    private final a_2[] items;
    private final b click;
    private final com.mikepenz.fastadapter.d.a_2 select = new com.mikepenz.fastadapter.d.a_2(this);

    public b_2(a_2[] items, b click) {
        this.items = items;
        this.click = click;
    }

    public a_2 a(int position) {
        return items[position];
    }

    /** The identifier of the selected item, or -1. */
    public long b() {
        for (a_2 item : items) {
            if (item.selected) {
                return item.f();
            }
        }
        return -1L;
    }

    public <T> T a(Class<T> extension) {
        return extension.isInstance(select) ? extension.cast(select) : null;
    }

    /** The first item from globalStartPosition on that the predicate takes, with its position. */
    public h a(a predicate, int globalStartPosition, boolean stopOnMatch) {
        h found = new h<>(false, null, null);
        for (int position = globalStartPosition; position < items.length; position++) {
            if (predicate.a(items[position], position)) {
                found = new h<>(true, items[position], position);
                if (stopOnMatch) {
                    break;
                }
            }
        }
        return found;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so rows are never recycled between items, unlike
        // FastAdapter, which uses each item's type.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = items[viewType].b(parent.getContext());
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        a_2 item = items[position];
        // The selected background is painted here, while FastAdapter leaves the selected look to
        // the item's own view binding.
        holder.itemView.setBackgroundColor(item.selected ? SELECTED : Color.TRANSPARENT);
        if (!(item instanceof com.mikepenz.materialdrawer.c.g)) {
            holder.itemView.setOnClickListener(v -> click.a(v, position));
        }
    }

    public interface a {
        boolean a(a_2 item, int position);
    }

    public interface b {
        void a(View view, int position);
    }
}
