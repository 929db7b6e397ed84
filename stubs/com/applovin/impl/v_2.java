package com.applovin.impl;

/** Stand-in for the AppLovin ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class v_2 {
    public static void a(v_2 owner, b callback, String first, String second) {}

    public interface b {
    }
}
