/*
 * Logs WebView JavaScript evaluation results, with requestType fixed at construction picking the
 * line: 0 uses the MraidWebView format log, 1 to 3 name setApp, show and setConsent, and any other
 * value setNativeBridge.
 */
package app.gesture;

import android.webkit.ValueCallback;

import app.logging.AppLogger;

public final class WebViewResultCallback implements ValueCallback {
    public final int requestType;

    public WebViewResultCallback(int requestType) {
        this.requestType = requestType;
    }

    // Logs the result of a script evaluation; the request type selects the message.
    @Override
    public final void onReceiveValue(Object obj) {
        switch (this.requestType) {
            case 0:
                // WebView script results arrive as strings, so each branch casts to String.
                String str = (String) obj;
                WebViewLog.log("MraidWebView", "evaluate js complete: %s", str);
                return;
            case 1:
                String result = (String) obj;
                AppLogger.log("[WebView] - setApp, result: " + result);
                return;
            case 2:
                String result2 = (String) obj;
                AppLogger.log("[WebView] - show, result: " + result2);
                return;
            case 3:
                String result3 = (String) obj;
                AppLogger.log("[WebView] - setConsent, result: " + result3);
                return;
            // Any type outside 0 to 3, negatives included, lands here.
            default:
                String result4 = (String) obj;
                AppLogger.log("[WebView] - setNativeBridge, result: " + result4);
                return;
        }
    }
}
