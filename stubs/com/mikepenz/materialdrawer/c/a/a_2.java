/*
 * Stand-in for the navigation drawer library's drawer item: its identifier, whether it is
 * selected, and the row that it shows in the drawer.
 */
package com.mikepenz.materialdrawer.c.a;

import android.content.Context;
import android.view.View;

public abstract class a_2 {

    public long identifier = -1L;
    public boolean selected;

    public long f() {
        return identifier;
    }

    /** The row of this item; null for an item that can't be clicked. */
    public abstract View b(Context context);
}
