/*
 * Stand-in for the navigation drawer library's image loader, which the app supplies.
 */
package com.mikepenz.materialdrawer.d;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public abstract class a_2 {

    public abstract void a(ImageView imageView, Uri uri, Drawable placeholder);
}
