package com.appodeal.ads.utils;

/** Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls. A version; all compare equal here. */
public final class Version implements Comparable<Version> {
    @Override public int compareTo(Version other) { return 0; }
}
