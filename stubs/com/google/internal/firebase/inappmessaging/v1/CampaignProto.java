package com.google.internal.firebase.inappmessaging.v1;

/** Stand-in for Firebase In-App Messaging internals (not served by any registry): only the members this app's code calls. */
public class CampaignProto {
    public static class ThickContent {
    }
}
