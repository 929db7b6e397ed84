package com.google.android.gms.ads.mediation;

import android.content.Context;

/** Stand-in for Google Mobile Ads (not served): only the members this app's code calls. */
public interface MediationRewardedAd {
    void showAd(Context context);
}
