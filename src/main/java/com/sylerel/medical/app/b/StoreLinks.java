/*
 * Builds a Play Store link to the paid package, as an https web URL or a market: URI, with
 * share-tracking utm values added as the referrer parameter.
 */
package com.sylerel.medical.app.b;

public final class StoreLinks {

    public static String buildStoreUrl(boolean market) {
        String preURL = "https://play.google.com/store/apps/details?id=";
        if (market)
            preURL = "market://details?id=";
        String packageName = "com.sylerel.medical.refbookdiseases.paid";
        // %3D and %26 are the encoded = and &, so the whole utm string passes as the one referrer
        // value instead of splitting into separate query parameters.
        String campaignAndMedium = "utm_source%3Dcom.sylerel.medical.refbookdiseases.paid%26utm_medium%3Dshare";
        return preURL + packageName + "&referrer=" + campaignAndMedium;
    }

}
