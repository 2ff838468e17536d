/*
 * Stand-in for the navigation drawer library's drawer: a DrawerLayout around the activity's
 * content with the item list at its start edge.
 */
package com.mikepenz.materialdrawer;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.mikepenz.fastadapter.b_2;
import com.mikepenz.materialdrawer.c.a.a_2;

/**
 * Wraps a DrawerLayout and its item adapter; a click goes to the listener first, and the drawer
 * closes only when closeOnClick is set and the listener is absent or returns false.
 */
public class c_2 {

    private static final String SELECTION = "drawer_selection";
    private static final String OPEN = "drawer_open";

    private final DrawerLayout layout;
    private final b_2 adapter;
    private final a listener;
    private final boolean closeOnClick;

    c_2(DrawerLayout layout, a_2[] items, a listener, boolean closeOnClick) {
        this.layout = layout;
        this.listener = listener;
        this.closeOnClick = closeOnClick;
        adapter = new b_2(items, this::a);
    }

    private void a(View view, int position) {
        if ((listener == null || !listener.a(view, position, adapter.a(position))) && closeOnClick) {
            c();
        }
    }

    public DrawerLayout a() {
        return layout;
    }

    public b_2 b() {
        return adapter;
    }

    public void c() {
        layout.closeDrawer(GravityCompat.START);
    }

    /** Saves the selected item and whether the drawer is open. */
    public Bundle a(Bundle outState) {
        if (outState != null) {
            outState.putLong(SELECTION, adapter.b());
            outState.putBoolean(OPEN, layout.isDrawerOpen(GravityCompat.START));
        }
        return outState;
    }

    void b(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(SELECTION)) {
            com.mikepenz.fastadapter.d.a_2 select = adapter.a(com.mikepenz.fastadapter.d.a_2.class);
            select.c();
            select.a(savedInstanceState.getLong(SELECTION));
            if (savedInstanceState.getBoolean(OPEN)) {
                layout.openDrawer(GravityCompat.START, false);
            }
        }
    }

    public interface a {
        boolean a(View view, int position, a_2 drawerItem);
    }
}
