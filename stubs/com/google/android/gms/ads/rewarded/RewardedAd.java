/*
 * Stand-in for the Google Mobile Ads SDK (not served by Maven Central). Holds only the members this
 * app calls. It loads no ad: every load reports "no fill" to its callback, so no reward is ever
 * earned. Only a test's own call to fillLoadsForTest makes loads succeed with an ad that grants the
 * reward given there, and only its call to endShowsForTest makes shows end without one.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    /** Set only by tests; null (the default) means every load fails with "no fill". */
    private static volatile RewardItem rewardForTest;

    /** Set only by tests: 0 (the default) earns the reward, 1 closes before it, 2 fails to show. */
    private static volatile int showEndForTest;

    /** Test hook: how the following shows end (see showEndForTest). */
    public static void endShowsForTest(int end) {
        showEndForTest = end;
    }

    /**
     * Test hook: from now on loads succeed and showing the ad earns {@code amount} of {@code type};
     * {@code fillLoadsForTest(0, null)} goes back to "no fill".
     */
    public static void fillLoadsForTest(int amount, String type) {
        showEndForTest = 0;
        rewardForTest = type == null ? null : new RewardItem() {
            @Override public int getAmount() { return amount; }

            @Override public String getType() { return type; }
        };
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        RewardItem reward = rewardForTest;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (reward == null) {
                callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            } else {
                callback.onAdLoaded(new RewardedAd(adUnitId, reward));
            }
        });
    }

    private final String adUnitId;
    private final RewardItem reward;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private ServerSideVerificationOptions serverSideVerificationOptions;

    private RewardedAd(String adUnitId, RewardItem reward) {
        this.adUnitId = adUnitId;
        this.reward = reward;
    }

    public String getAdUnitId() { return adUnitId; }

    public ResponseInfo getResponseInfo() { return new ResponseInfo(); }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.fullScreenContentCallback = callback; }

    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) { this.serverSideVerificationOptions = options; }

    /** Shows (nothing on screen), earns the test's reward, then dismisses; or ends as endShowsForTest says. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (showEndForTest == 2) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
            return;
        }
        if (callback != null) callback.onAdShowedFullScreenContent();
        if (listener != null && showEndForTest == 0) listener.onUserEarnedReward(reward);
        callback = fullScreenContentCallback;
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
