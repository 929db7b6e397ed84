/*
 * Stand-in for the Google Mobile Ads SDK (not served by Maven Central). Holds only the members this
 * app calls. It loads no ad: every load reports "no fill" to its callback; nothing is ever shown.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public String getDomain() { return domain; }

    @Override
    public String toString() { return "AdError(" + code + ", " + message + ")"; }
}
