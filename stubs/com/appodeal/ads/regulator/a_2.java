package com.appodeal.ads.regulator;

/** Stand-in for the Appodeal ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class a_2 {
    public static final a_2 a = new a_2();
}
