package com.applovin.impl;

/** Stand-in for the AppLovin ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class sb {
    public static void a(sb owner, android.content.Context context, com.applovin.adview.AppLovinFullscreenAdViewObserver observer, android.view.ViewGroup container) {}
}
