package com.appodeal.ads.utils;

/** Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls. A comparable value; all compare equal here. */
public final class h_2 {
    public int a(h_2 other) { return 0; }
}
