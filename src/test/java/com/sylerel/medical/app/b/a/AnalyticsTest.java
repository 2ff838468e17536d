/*
 * Robolectric tests that call the Analytics helpers and read back what they log under the two
 * analytics tags. They check how a screen view's campaign source and medium follow the activity's
 * referrer, and how event names and parameters are mapped.
 */
package com.sylerel.medical.app.b.a;

import android.app.Activity;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Returns the newest message logged under a tag, or the word none when nothing was logged, so
     * an absent entry can be told apart from any real message.
     */
    private static String lastLog(String tag) {
        int count = ShadowLog.getLogsForTag(tag).size();
        return count == 0 ? "none" : ShadowLog.getLogsForTag(tag).get(count - 1).msg;
    }

    /** An activity started with the given referrer, or with none. */
    public static class ReferredActivity extends Activity {
        /**
         * Package-private, so the helper can set it after the activity is built; getReferrer
         * returns it as is.
         */
        Uri referrer;

        @Override
        public Uri getReferrer() {
            return referrer;
        }
    }

    private static String screenCampaign(String referrer) {
        ReferredActivity activity = Robolectric.buildActivity(ReferredActivity.class).get();
        activity.referrer = referrer == null ? null : Uri.parse(referrer);
        // Clearing the log first means lastLog sees only what this one trackScreen call wrote.
        ShadowLog.clear();
        Analytics.trackScreen(activity, "list");
        assertEquals("screen {screen=list}", lastLog("FirebaseAnalytics"));
        return lastLog("GoogleAnalytics");
    }

    @Test
    public void screenCampaignFollowsTheReferrer() {
        // No referrer counts as direct; a search engine host or the search app counts as organic;
        // any other web host or app counts as a referral, with the host or package as the source.
        assertEquals("UA-XXXXXXXX-2 {&cd=list, utm_medium=none, utm_source=direct}", screenCampaign(null));
        assertEquals("UA-XXXXXXXX-2 {&cd=list, utm_medium=organic, utm_source=google.com}", screenCampaign("https://www.google.com/search"));
        assertEquals("UA-XXXXXXXX-2 {&cd=list, utm_medium=referral, utm_source=example.org}", screenCampaign("http://example.org/page"));
        assertEquals("UA-XXXXXXXX-2 {&cd=list, utm_medium=organic, utm_source=google_app}",
                screenCampaign("android-app://com.google.android.googlequicksearchbox"));
        assertEquals("UA-XXXXXXXX-2 {&cd=list, utm_medium=referral, utm_source=com.example.app}",
                screenCampaign("android-app://com.example.app"));
        // These referrers produce no campaign entry at all: the appcrawler package, a non-web
        // scheme, a host without a scheme, and an app URI with no package.
        assertEquals("none", screenCampaign("android-app://com.google.appcrawler"));
        assertEquals("none", screenCampaign("ftp://example.org"));
        assertEquals("none", screenCampaign("example.org"));
        assertEquals("none", screenCampaign("android-app:"));
    }

    @Test
    public void shareEventsUseTheStandardParameters() {
        Analytics.trackEvent(Robolectric.buildActivity(Activity.class).get(), "share", "mail", "flu");
        // The share category maps to a share event with content_type, item_id and method
        // parameters; any other category becomes an event name with underscores for spaces,
        // keeping action and label.
        assertTrue(lastLog("GoogleAnalytics").endsWith("&ea=mail, &ec=share, &el=flu}"));
        assertEquals("share {content_type=details, item_id=flu, method=mail}", lastLog("FirebaseAnalytics"));
        Analytics.trackEvent(Robolectric.buildActivity(Activity.class).get(), "open detail", "tap", "flu");
        assertEquals("open_detail {action=tap, label=flu}", lastLog("FirebaseAnalytics"));
    }
}
