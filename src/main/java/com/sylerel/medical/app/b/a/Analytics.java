/*
 * Sends screen views and events both to a tracker from getTracker and to Firebase Analytics.
 * getTracker creates one tracker per TrackerType on first use and caches it; the same call also
 * sets firebaseAnalytics, which is why each public method calls getTracker before logging to
 * Firebase. trackScreen also sorts the activity's referrer into a utm medium and source.
 */
package com.sylerel.medical.app.b.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.analytics.b;
import com.google.android.gms.analytics.d;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public final class Analytics {

    /**
     * Cache of trackers by type, filled only inside the synchronized getTracker.
     */
    static HashMap<TrackerType, d> trackers = new HashMap<>();

    public static void trackScreen(Activity activity, String screen) {
        d tracker = getTracker(activity, TrackerType.APP_TRACKER);

        tracker.a = true;
        tracker.a("&cd", screen);

        // On API 22 and later the platform's Activity.getReferrer is used; on older versions the
        // intent extras are read directly.
        Uri referrer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                ? activity.getReferrer() : getReferrer(activity);
        if (referrer == null) {
            // With no referrer, the campaign query is ?utm_medium=none&utm_source=direct.
            tracker.a(new b.c()
                    .a(String.format("?%s=%s&%s=%s",
                            "utm_medium", "none", "utm_source", "direct"))
                    .a());
        } else if ("http".equals(referrer.getScheme()) || "https".equals(referrer.getScheme())) {
            String host = referrer.getHost();
            if (host.equals("www.google.com")) {
                tracker.a(new b.c()
                        .a(String.format("?%s=%s&%s=%s",
                                "utm_medium", "organic", "utm_source", "google.com"))
                        .a());
            } else {
                tracker.a(new b.c()
                        .a(String.format("?%s=%s&%s=%s",
                                "utm_medium", "referral", "utm_source", host))
                        .a());
            }
        } else if ("android-app".equals(referrer.getScheme()) && !TextUtils.isEmpty(referrer.getAuthority())) {
            // For app referrers, the source package is the URI authority. An app referrer with an
            // empty authority, or a referrer with any other scheme or none, sets no campaign.
            com.google.firebase.appindexing.a_2 indexable = new com.google.firebase.appindexing.a_2(referrer);
            if (!"android-app".equals(indexable.a.getScheme())) {
                throw new IllegalArgumentException("android-app scheme is required.");
            }
            if (TextUtils.isEmpty(indexable.a.getAuthority())) {
                throw new IllegalArgumentException("Package name is empty.");
            }

            String referrerPackage = indexable.a.getAuthority();
            // The Google search app counts as organic with source google_app, the appcrawler
            // package sets no campaign, and any other package is a referral with the package name
            // as the source.
            if ("com.google.android.googlequicksearchbox".equals(referrerPackage)) {
                tracker.a(new b.c()
                        .a(String.format("?%s=%s&%s=%s",
                                "utm_medium", "organic", "utm_source", "google_app"))
                        .a());
            } else if (!"com.google.appcrawler".equals(referrerPackage)) {
                tracker.a(new b.c()
                        .a(String.format("?%s=%s&%s=%s",
                                "utm_medium", "referral", "utm_source", referrerPackage))
                        .a());
            }
        }

        // The Firebase screen event is logged whatever happened with the referrer.
        Bundle params = new Bundle();
        params.putString("screen", screen);
        firebaseAnalytics.logEvent("screen", params);
    }

    public static void trackEvent(Context context, String category, String action, String label) {
        d tracker = getTracker(context, TrackerType.APP_TRACKER);

        tracker.a = true;

        // Category, action and label go under the &ec, &ea and &el keys.
        b.a_2 builder = new b.a_2();
        builder.a("&ec", category);
        builder.a("&ea", action);
        builder.a("&el", label);

        tracker.a(builder.a());

        Bundle params = new Bundle();
        // Share events use Firebase's standard content type, item id and method params; other
        // categories use plain action and label keys.
        if ("share".equals(category)) {
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "details");
            params.putString(FirebaseAnalytics.Param.ITEM_ID, label);
            params.putString(FirebaseAnalytics.Param.METHOD, action);
        } else {
            params.putString("action", action);
            params.putString("label", label);
        }

        // Spaces become underscores, so the category "open details" is logged as event
        // open_details.
        firebaseAnalytics.logEvent(category.replace(" ", "_"), params);
    }

    /**
     * Set each time getTracker creates a tracker, so it stays null until the first getTracker
     * call.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    /**
     * Synchronized so that two first calls at once can't both create and store a tracker for the
     * same type.
     */
    private static synchronized d getTracker(Context context, TrackerType type) {
        if (!trackers.containsKey(type)) {
            com.google.android.gms.analytics.a_2 analytics = com.google.android.gms.analytics.a_2.a(context);
            com.google.android.gms.analytics.a_2.c().a();

            // GLOBAL_TRACKER gets the id ending in -1; APP_TRACKER and ECOMMERCE_TRACKER get the
            // id ending in -2.
            d tracker = analytics.a(type == TrackerType.GLOBAL_TRACKER ? "UA-XXXXXXXX-1" : "UA-XXXXXXXX-2");
            tracker.a = true;

            trackers.put(type, tracker);

            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }

        return trackers.get(type);
    }

    private static Uri getReferrer(Activity activity) {
        Intent intent = activity.getIntent();
        // Before API 22, the REFERRER extra is tried first as a Uri, then the REFERRER_NAME
        // string.
        Uri referrer = intent.getParcelableExtra("android.intent.extra.REFERRER");
        if (referrer != null) {

            return referrer;
        } else {
            //noinspection deprecation
            String referrerName = intent.getStringExtra("android.intent.extra.REFERRER_NAME");
            if (referrerName != null) {
                try {
                    // If parsing throws ParseException, the method falls through and returns null.
                    return Uri.parse(referrerName);
                } catch (ParseException ignore) {

                }
            }
            return null;
        }
    }

    enum TrackerType {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }
}
