package com.google.android.gms.ads.mediation;

import android.view.View;

/** Stand-in for Google Mobile Ads (not served): only the members this app's code calls. */
public interface MediationBannerAd {
    View getView();
}
