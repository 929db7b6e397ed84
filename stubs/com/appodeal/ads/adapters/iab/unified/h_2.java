package com.appodeal.ads.adapters.iab.unified;

import android.os.Handler;

/** Stand-in for the ad-mediation SDK (renamed class): only the members this app's code calls. */
public class h_2 {
    public Handler h;
}
