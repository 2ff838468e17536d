/*
 * Stand-in for the list adapter library's selection extension.
 */
package com.mikepenz.fastadapter.d;

import com.mikepenz.fastadapter.b_2;

public class a_2 {

    private final b_2 adapter;

    public a_2(b_2 adapter) {
        this.adapter = adapter;
    }

    /** Deselects every item. */
    public void c() {
        for (int position = 0; position < adapter.getItemCount(); position++) {
            adapter.a(position).selected = false;
        }
        adapter.notifyDataSetChanged();
    }

    /** Selects the item with this identifier. */
    public void a(long identifier) {
        for (int position = 0; position < adapter.getItemCount(); position++) {
            if (adapter.a(position).f() == identifier) {
                adapter.a(position).selected = true;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
