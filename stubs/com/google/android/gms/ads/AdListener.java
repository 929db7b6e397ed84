/*
 * Stand-in for the Google Mobile Ads SDK (not served by Maven Central). Holds only the members this
 * app calls. It loads no ad: every load reports "no fill" to its callback; nothing is ever shown.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {}

    public void onAdClosed() {}

    public void onAdFailedToLoad(LoadAdError adError) {}

    public void onAdImpression() {}

    public void onAdLoaded() {}

    public void onAdOpened() {}
}
