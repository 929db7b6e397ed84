package com.appodeal.ads.adapters.bidonmediation.interstitial;

/** Stand-in for the Appodeal ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class AdmobInterstitialImpl {
}
