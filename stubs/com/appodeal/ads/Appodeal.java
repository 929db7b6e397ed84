/*
 * Stand-in for the Appodeal SDK public API (not served by Maven Central). Holds only the members
 * this app calls. It loads no ad: nothing is ever loaded (isLoaded is false, show returns false), so
 * no banner, interstitial or rewarded video is shown and no reward is granted.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.revenue.AdRevenueCallbacks;

import java.util.Collections;

public final class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;
    public static final int REWARDED_VIDEO = 128;

    private static String userId;
    private static boolean muteVideosIfCallsMuted;
    private static BannerCallbacks bannerCallbacks;
    private static InterstitialCallbacks interstitialCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;
    private static AdRevenueCallbacks adRevenueCallbacks;

    private Appodeal() {}

    /** Initialisation finishes at once without errors; no ad type is ever loaded afterwards. */
    public static void initialize(Context context, String appKey, int adTypes, ApdInitializationCallback callback) {
        // The callback runs before initialize returns, on the caller's thread, with no errors,
        // whereas the SDK answers only after its networks have started.
        if (callback != null) callback.onInitializationFinished(Collections.emptyList());
    }

    public static void setUserId(String id) { userId = id; }

    public static void setAdRevenueCallbacks(AdRevenueCallbacks callbacks) { adRevenueCallbacks = callbacks; }

    public static void muteVideosIfCallsMuted(boolean mute) { muteVideosIfCallsMuted = mute; }

    public static BannerView getBannerView(Context context) { return new BannerView(context); }

    public static void setBannerCallbacks(BannerCallbacks callbacks) { bannerCallbacks = callbacks; }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) { interstitialCallbacks = callbacks; }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) { rewardedVideoCallbacks = callbacks; }

    /**
     * This always returns false, and show displays nothing, whereas the SDK reports and shows ads
     * it has loaded.
     */
    public static boolean isLoaded(int adTypes) { return false; }

    public static boolean show(Activity activity, int adTypes, String placement) { return false; }
}
