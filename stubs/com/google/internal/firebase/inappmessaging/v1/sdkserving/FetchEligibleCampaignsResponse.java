package com.google.internal.firebase.inappmessaging.v1.sdkserving;

/** Stand-in for Firebase In-App Messaging internals (not served by any registry): only the members this app's code calls. */
public class FetchEligibleCampaignsResponse {
}
