// Stand-in for the AdColony ad SDK, which is not served here: only the members JadwalActivity calls.
package com.adcolony.sdk;

public class AdColonyAdSize {
    public static final AdColonyAdSize BANNER = new AdColonyAdSize();
}
