package com.google.firebase.inappmessaging.internal;

/** Stand-in for Firebase In-App Messaging internals (not served by any registry): only the members this app's code calls. */
public class TestDeviceHelper {
    public void processCampaignFetch(com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse response) {}
}
