package com.appodeal.ads.adapters.bidonmediation.interstitial;

/** Stand-in for the Appodeal ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class AdmobInterstitialImpl$load$requestListener$1 {
    public static void b(AdmobInterstitialImpl owner, com.google.android.gms.ads.AdValue value) {}
}
