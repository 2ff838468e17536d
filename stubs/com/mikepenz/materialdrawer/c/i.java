/*
 * Stand-in for the navigation drawer library's secondary item: a smaller named row.
 */
package com.mikepenz.materialdrawer.c;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class i extends h {

    @Override
    public View b(Context context) {
        TextView row = (TextView) super.b(context);
        row.setTextSize(14);
        return row;
    }
}
