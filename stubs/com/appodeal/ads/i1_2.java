package com.appodeal.ads;

/** Stand-in for the Appodeal ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class i1_2 {
    public static void a(com.appodeal.ads.modules.common.internal.context.ContextProvider provider, y2 adType, j3_2 network, AdNetworkInitializationListener listener) {}
}
