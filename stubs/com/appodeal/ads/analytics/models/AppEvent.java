package com.appodeal.ads.analytics.models;

/** Stand-in for the ad-mediation SDK's analytics events (not served): only the members this app's code calls. */
public abstract class AppEvent {
    public static final class AdViewAttach extends AppEvent {
        public static final AdViewAttach INSTANCE = new AdViewAttach();
    }

    public static final class AdViewDetach extends AppEvent {
        public static final AdViewDetach INSTANCE = new AdViewDetach();
    }
}
