package com.appodeal.ads.adapters.bidonmediation.rewarded;

/** Stand-in for the Appodeal ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class AdmobRewardedImpl {
    public static void a(AdmobRewardedImpl owner, com.google.android.gms.ads.rewarded.RewardItem item) {}
}
