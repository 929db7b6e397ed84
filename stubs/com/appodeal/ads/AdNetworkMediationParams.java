package com.appodeal.ads;

/** Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls. */
public interface AdNetworkMediationParams {
    String getSegmentId();
    String getSessionId();
    String getToken();
    String getFramework();
    String getFrameworkVersion();
    RestrictedData getRestrictedData();

    interface RestrictedData {
        String getIfa();
    }
}
