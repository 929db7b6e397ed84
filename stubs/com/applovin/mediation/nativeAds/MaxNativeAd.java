package com.applovin.mediation.nativeAds;

/** Stand-in for the AppLovin mediation SDK (not served): only the members this app's code calls. */
public class MaxNativeAd {
}
