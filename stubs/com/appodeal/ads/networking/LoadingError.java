package com.appodeal.ads.networking;

/** Stand-in for the Appodeal ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class LoadingError {
}
