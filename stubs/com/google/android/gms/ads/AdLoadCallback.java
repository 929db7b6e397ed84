/*
 * Stand-in for the Google Mobile Ads SDK (not served by Maven Central). Holds only the members this
 * app calls. It loads no ad: every load reports "no fill" to its callback; nothing is ever shown.
 */
package com.google.android.gms.ads;

/** Base of the full-screen load callbacks. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
