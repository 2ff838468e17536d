package com.sylerel.medical.app.b;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sylerel.medical.app.b.a.Analytics;

public final class EmailUtils {

    /**
     * Opens a mail composer to the address with the subject and text; from names the place it
     * was opened from in the analytics event.
     */
    public static void sendEmail(Context context, String email, String subject, String from, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Analytics.trackEvent(context, "email", "send", from);
        context.startActivity(Intent.createChooser(intent, subject));
    }
}
