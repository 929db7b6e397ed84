package com.appodeal.ads.adapters.iab.mraid.unified;

import com.appodeal.ads.adapters.iab.utils.a_2;

/** Stand-in for the ad-mediation SDK (renamed class): only the members this app's code calls. Holds the ad's click callback. */
public class g {
    public Callback b;

    public interface Callback {
        void onAdClicked(a_2 event);
    }
}
