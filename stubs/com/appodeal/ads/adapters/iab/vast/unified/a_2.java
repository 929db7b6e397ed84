package com.appodeal.ads.adapters.iab.vast.unified;

/** Stand-in for an ad/media SDK internal (renamed class): only the members this app's code calls. Holds the ad callback [a]. */
public class a_2 {
    public Callback a;

    public interface Callback {
        void onAdClicked(com.appodeal.ads.adapters.iab.utils.a_2 item);
    }
}
