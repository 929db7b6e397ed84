package com.applovin.impl;

/** Stand-in for the AppLovin ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class fc {
    public static void H(com.applovin.adview.AppLovinAdViewEventListener listener, com.applovin.sdk.AppLovinAd ad, com.applovin.adview.AppLovinAdView adView, com.applovin.adview.AppLovinAdViewDisplayErrorCode code) {}
}
