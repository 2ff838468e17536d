/*
 * Stand-in for the navigation drawer library's divider.
 */
package com.mikepenz.materialdrawer.c;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.mikepenz.materialdrawer.c.a.a_2;

/**
 * Shows the divider as a one-pixel, full-width, light gray line.
 */
public class g extends a_2 {

    @Override
    public View b(Context context) {
        View line = new View(context);
        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        line.setBackgroundColor(Color.LTGRAY);
        return line;
    }
}
