package com.appodeal.ads;

/** Stand-in for the Appodeal ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class I3_2 {
    public I3_2 a;

    public void k(y2 adType, j1_2 error) {}

    public void e(Object a, i2 adObject, Object r, com.appodeal.ads.unified.UnifiedAdCallbackClickTrackListener listener) {}
}
