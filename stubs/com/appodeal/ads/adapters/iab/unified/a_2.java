package com.appodeal.ads.adapters.iab.unified;

import app.billing.MultiCallbackAdapter;

/** Stand-in for the ad-mediation SDK (renamed class): only the members this app's code calls. */
public interface a_2 {
    void f(String str, MultiCallbackAdapter multiCallbackAdapter);
}
