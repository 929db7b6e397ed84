package com.applovin.mediation.nativeAds;

import android.view.View;

/** Stand-in for the AppLovin mediation SDK (not served): only the members this app's code calls. A click does nothing here. */
public class MaxNativeAdView {
    public static void b(MaxNativeAd ad, View view) {
    }
}
