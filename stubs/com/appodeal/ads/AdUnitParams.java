package com.appodeal.ads;

/** Stand-in for the Appodeal ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public interface AdUnitParams {
}
