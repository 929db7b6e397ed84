package com.google.android.gms.ads.mediation;

import android.content.Context;

/** Stand-in for Google Mobile Ads (not served): only the members this app's code calls. */
public abstract class MediationBannerAdConfiguration {
    public abstract Context getContext();
}
