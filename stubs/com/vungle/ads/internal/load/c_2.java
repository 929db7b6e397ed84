package com.vungle.ads.internal.load;

/** Stand-in for the Vungle ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class c_2 {
}
