/*
 * Stand-in for the navigation drawer library's builder: h() puts the activity's content into a
 * DrawerLayout with the items at its start edge and a toggle in the toolbar.
 */
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.mikepenz.materialdrawer.c.a.a_2;

public class d_2 {

    private final Activity activity;
    private Toolbar toolbar;
    private a_2[] items = {};
    private c_2.a listener;
    private Bundle savedInstanceState;
    private boolean closeOnClick;
    private boolean toggle;
    private boolean animateToggle;

    public d_2(Activity activity) {
        this.activity = activity;
    }

    /** Closes the drawer after a click that the listener leaves alone (returns false for). */
    public d_2 a() {
        closeOnClick = true;
        return this;
    }

    public d_2 a(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    /** Puts a toggle that opens the drawer into the toolbar. */
    public d_2 b() {
        toggle = true;
        return this;
    }

    /** Turns the toggle into an arrow while the drawer opens. */
    public d_2 c() {
        animateToggle = true;
        return this;
    }

    public d_2 a(a_2... items) {
        this.items = items;
        return this;
    }

    public d_2 a(c_2.a listener) {
        this.listener = listener;
        return this;
    }

    public d_2 a(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        return this;
    }

    public c_2 h() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        content.removeView(root);
        DrawerLayout layout = new DrawerLayout(activity);
        layout.addView(root);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setBackgroundColor(Color.WHITE);
        int width = (int) (280 * activity.getResources().getDisplayMetrics().density);
        layout.addView(list, new DrawerLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, GravityCompat.START));
        content.addView(layout);

        c_2 drawer = new c_2(layout, items, listener, closeOnClick);
        list.setAdapter(drawer.b());
        if (toggle && toolbar != null) {
            DrawerArrowDrawable arrow = new DrawerArrowDrawable(toolbar.getContext());
            toolbar.setNavigationIcon(arrow);
            toolbar.setNavigationOnClickListener(v -> layout.openDrawer(GravityCompat.START));
            if (animateToggle) {
                layout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                        arrow.setProgress(slideOffset);
                    }
                });
            }
        }
        drawer.b(savedInstanceState);
        return drawer;
    }
}
