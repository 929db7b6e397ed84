/*
 * Stand-in for the Appodeal SDK public API (not served by Maven Central). Holds only the members
 * this app calls. It loads no ad: nothing is ever loaded (isLoaded is false, show returns false), so
 * no banner, interstitial or rewarded video is shown and no reward is granted.
 */
package com.appodeal.ads.initializing;

import java.util.List;

public interface ApdInitializationCallback {
    void onInitializationFinished(List<ApdInitializationError> errors);
}
