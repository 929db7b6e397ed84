package com.appodeal.ads.adapters.bidonmediation.banner;

/** Stand-in for the Appodeal ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class AdmobBannerImpl {
    public static void b(AdmobBannerImpl owner, com.google.android.gms.ads.AdValue value) {}
}
