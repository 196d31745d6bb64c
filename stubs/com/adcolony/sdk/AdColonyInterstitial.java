// Stand-in for the AdColony ad SDK, which is not served here: only the members JadwalActivity calls.
package com.adcolony.sdk;

import android.util.Log;

public class AdColonyInterstitial {
    public boolean show() {
        // Only logs here, while the SDK shows a full-screen ad.
        Log.d("AdColony", "Interstitial shown");
        return true;
    }
}
