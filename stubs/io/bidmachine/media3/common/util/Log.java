package io.bidmachine.media3.common.util;

/** Stand-in for the bidding SDK's media log (not served): only the members this app's code calls. Logs nothing. */
public final class Log {
    /**
     * The message is dropped here, where media3's Log.w passes it on to android.util.Log.
     */
    public static void w(String tag, String message) {
    }
}
