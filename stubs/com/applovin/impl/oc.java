package com.applovin.impl;

/** Stand-in for the AppLovin SDK (renamed internal logger, not served): only the members this app's code calls. Logs nothing. */
public final class oc {
    public static void d(String tag, String message) {
    }
}
