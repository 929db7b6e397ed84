package com.appodeal.ads.regulator;

/** Stand-in for the Appodeal ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class c_2 {
    public c_2(com.appodeal.consent.ConsentManagerError error) {}
}
