package com.applovin.impl.sdk;

/** Stand-in for the AppLovin SDK (renamed internal logger, not served): only the members this app's code calls. Logs nothing. */
public class n_2 {
    public void a(String tag, String message) {
    }
}
