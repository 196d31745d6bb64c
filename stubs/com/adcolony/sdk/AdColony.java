// Stand-in for the AdColony ad SDK, which is not served here: only the members JadwalActivity calls.
package com.adcolony.sdk;

import android.app.Activity;

/** Fills each request at once after configure; a request made before it is not filled. */
public class AdColony {
    static Activity activity;

    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        AdColony.activity = activity;
        return true;
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        if (activity == null) {
            listener.onRequestNotFilled(new AdColonyZone());
            return false;
        }
        // The stub fills the request within the call, while the SDK answers only after fetching an
        // ad.
        listener.onRequestFilled(new AdColonyAdView(activity));
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        if (activity == null) {
            listener.onRequestNotFilled(new AdColonyZone());
            return false;
        }
        listener.onRequestFilled(new AdColonyInterstitial());
        return true;
    }
}
