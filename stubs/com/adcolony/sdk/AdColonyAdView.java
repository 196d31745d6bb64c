// Stand-in for the AdColony ad SDK, which is not served here: only the members JadwalActivity calls.
package com.adcolony.sdk;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** A plain banner that shows where the ad would be. */
public class AdColonyAdView extends TextView {
    AdColonyAdView(Context context) {
        super(context);
        setText("AdColony banner");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
    }
}
