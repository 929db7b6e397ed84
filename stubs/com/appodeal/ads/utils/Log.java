package com.appodeal.ads.utils;

/** Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls. Logs nothing. */
public final class Log {
    public static void log(Throwable throwable) {}
}
