package com.google.firebase.inappmessaging.internal;

/** Stand-in for Firebase In-App Messaging internals (not served by any registry): only the members this app's code calls. */
public class InAppMessageStreamManager {
    public static void t(Throwable throwable) {}

    public static Object c(InAppMessageStreamManager owner, com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent content) {
        return null;
    }

    public static Object o(com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent content, Boolean value) {
        return null;
    }

    public static void s(com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse response) {}

    public static void w(String value) {}

    public static boolean q(InstallationIdResult result) {
        return false;
    }
}
