package com.appodeal.ads.adapters.bidonmediation.rewarded;

/** Stand-in for the Appodeal ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class AdmobRewardedImpl$load$requestListener$1 {
    public static void b(AdmobRewardedImpl owner, com.google.android.gms.ads.AdValue value) {}
}
