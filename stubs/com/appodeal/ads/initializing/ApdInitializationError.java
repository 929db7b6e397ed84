/*
 * Stand-in for the Appodeal SDK public API (not served by Maven Central). Holds only the members
 * this app calls. It loads no ad: nothing is ever loaded (isLoaded is false, show returns false), so
 * no banner, interstitial or rewarded video is shown and no reward is granted.
 */
package com.appodeal.ads.initializing;

public abstract class ApdInitializationError extends Exception {
    protected ApdInitializationError(String message) {
        super(message);
    }

    public static class Critical extends ApdInitializationError {
        public Critical(String message) {
            super(message);
        }
    }

    public static class InternalError extends ApdInitializationError {
        public InternalError(String message) {
            super(message);
        }
    }
}
