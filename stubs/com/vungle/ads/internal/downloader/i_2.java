package com.vungle.ads.internal.downloader;

/** Stand-in for the Vungle ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class i_2 {
}
