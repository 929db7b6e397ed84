package com.google.firebase.crashlytics.internal.model;

/** Stand-in for Firebase Crashlytics internals (not served by any registry): only the members this app's code calls. */
public class CrashlyticsReport {
}
