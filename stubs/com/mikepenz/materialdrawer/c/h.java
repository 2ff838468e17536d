/*
 * Stand-in for the navigation drawer library's primary item: a named row.
 */
package com.mikepenz.materialdrawer.c;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.materialdrawer.c.a.a_2;

public class h extends a_2 {

    private String name;
    private int nameRes;
    private IIcon icon;

    public h a(String name) {
        this.name = name;
        return this;
    }

    public h a(int nameRes) {
        this.nameRes = nameRes;
        return this;
    }

    /**
     * The icon is stored but never shown by b() in this stub, unlike the library's primary item,
     * which draws it beside the name.
     */
    public h a(IIcon icon) {
        this.icon = icon;
        return this;
    }

    public h a(long identifier) {
        this.identifier = identifier;
        return this;
    }

    /** Whether the item starts selected. */
    public h c(boolean selected) {
        this.selected = selected;
        return this;
    }

    @Override
    public View b(Context context) {
        TextView row = new TextView(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setText(nameRes != 0 ? context.getString(nameRes) : name);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(16);
        return row;
    }
}
