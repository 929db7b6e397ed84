package com.applovin.impl.sdk.ad;

/** Stand-in for the AppLovin ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class b {
    public static Object V(e ad, com.applovin.impl.tl value) {
        return null;
    }
}
