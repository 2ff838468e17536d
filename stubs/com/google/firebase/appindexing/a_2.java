/*
 * Stand-in for the app indexing service's app URI: the android-app URI that it wraps.
 */
package com.google.firebase.appindexing;

import android.net.Uri;

public final class a_2 {

    public final Uri a;

    public a_2(Uri uri) {
        a = uri;
    }
}
