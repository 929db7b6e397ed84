package org.zaldetra.sdk.config;

/** Stand-in for the ad-mediation SDK (renamed; not served by any registry): only the members this app's code calls. */
public interface InitializationCallback {
    void onFinished();
}
