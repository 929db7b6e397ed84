/*
 * Stand-in for the Google Mobile Ads SDK (not served by Maven Central). Holds only the members this
 * app calls. It loads no ad: every load reports "no fill" to its callback; nothing is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

/** Initialisation completes at once with no adapters. */
public class MobileAds {
    private static float appVolume = 1f;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // Reports an empty adapter map at once, where the SDK reports each adapter's status.
            listener.onInitializationComplete(Collections::emptyMap);
        }
    }

    public static void setAppVolume(float volume) { appVolume = volume; }
}
