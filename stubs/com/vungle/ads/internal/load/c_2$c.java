package com.vungle.ads.internal.load;

/** Stand-in for the Vungle ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class c_2$c {
    public static void a(java.io.File file, c_2$c owner, com.vungle.ads.internal.downloader.i_2 request, c_2 loader) {}
}
