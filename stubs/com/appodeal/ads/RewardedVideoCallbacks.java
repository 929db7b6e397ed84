/*
 * Stand-in for the Appodeal SDK public API (not served by Maven Central). Holds only the members
 * this app calls. It loads no ad: nothing is ever loaded (isLoaded is false, show returns false), so
 * no banner, interstitial or rewarded video is shown and no reward is granted.
 */
package com.appodeal.ads;

public interface RewardedVideoCallbacks {
    void onRewardedVideoLoaded(boolean isPrecache);

    void onRewardedVideoFailedToLoad();

    void onRewardedVideoShown();

    void onRewardedVideoShowFailed();

    void onRewardedVideoFinished(double amount, String currency);

    void onRewardedVideoClosed(boolean finished);

    void onRewardedVideoExpired();

    void onRewardedVideoClicked();
}
