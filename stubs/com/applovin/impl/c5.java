package com.applovin.impl;

/** Stand-in for the AppLovin ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class c5 {
    public static void b(c5 owner, com.applovin.impl.adview.a_2 adView, android.app.Activity activity, String text) {}
}
