package com.appodeal.ads.adapters.admob.rewarded_video;

/** Stand-in for the Appodeal ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class UnifiedAdmobRewarded {
    public static void g(com.appodeal.ads.unified.UnifiedRewardedCallback callback, com.google.android.gms.ads.rewarded.RewardItem item) {}
}
