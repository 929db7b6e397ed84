package com.google.firebase.inappmessaging.internal;

/** Stand-in for Firebase In-App Messaging internals (not served by any registry): only the members this app's code calls. */
public class InstallationIdResult {
}
