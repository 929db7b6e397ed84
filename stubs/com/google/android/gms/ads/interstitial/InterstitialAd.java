/*
 * Stand-in for the Google Mobile Ads SDK (not served by Maven Central). Holds only the members this
 * app calls. It loads no ad: every load reports "no fill" to its callback; nothing is ever shown.
 * Only a test's own call to fillLoadsForTest makes loads succeed with an ad that shows nothing on
 * screen and counts its showings.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/** Interstitial ad: load reports "no fill" on the main thread, so no instance is handed out (unless a test fills). */
public abstract class InterstitialAd {
    /** Set only by tests; false (the default) means every load fails with "no fill". */
    private static volatile boolean fillForTest;
    private static volatile int shownForTest;
    private static volatile String lastShownUnitForTest;

    /** Test hook: from now on loads succeed ({@code false} goes back to "no fill"); resets the show count. */
    public static void fillLoadsForTest(boolean fill) {
        fillForTest = fill;
        shownForTest = 0;
        lastShownUnitForTest = null;
    }

    /** Test hook: how many loaded ads were shown since the last fillLoadsForTest. */
    public static int shownCountForTest() {
        return shownForTest;
    }

    /** Test hook: the ad unit of the ad shown last, or null. */
    public static String lastShownUnitForTest() {
        return lastShownUnitForTest;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        boolean fill = fillForTest;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                callback.onAdLoaded(new Filled(adUnitId));
            } else {
                callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    /** The ad a test's fill hands out: showing it counts, then it is dismissed at once. */
    private static final class Filled extends InterstitialAd {
        private final String adUnitId;
        private FullScreenContentCallback fullScreenContentCallback;
        private OnPaidEventListener onPaidEventListener;

        Filled(String adUnitId) { this.adUnitId = adUnitId; }

        @Override public String getAdUnitId() { return adUnitId; }

        /**
         * A fresh info with no adapter on every call, unlike the SDK's info for the loaded ad.
         */
        @Override public ResponseInfo getResponseInfo() { return new ResponseInfo(); }

        @Override public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

        @Override public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }

        @Override public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }

        @Override public void show(Activity activity) {
            // Every call counts and runs the callbacks again, where the SDK shows each loaded ad
            // only once and reports a second show as a failure.
            shownForTest++;
            lastShownUnitForTest = adUnitId;
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) callback.onAdShowedFullScreenContent();
            callback = fullScreenContentCallback;
            // Dismissed at once on the caller's thread, where the SDK waits for the user to close
            // the ad.
            if (callback != null) callback.onAdDismissedFullScreenContent();
        }
    }

    public abstract String getAdUnitId();

    public abstract ResponseInfo getResponseInfo();

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract OnPaidEventListener getOnPaidEventListener();

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void show(Activity activity);
}
