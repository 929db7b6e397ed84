package com.google.firebase.crashlytics.internal.send;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

/** Stand-in for Firebase Crashlytics internals (not served by any registry): only the members this app's code calls. Sends nothing. */
public class DataTransportCrashlyticsReportSender {
    public static byte[] a(CrashlyticsReport report) {
        return new byte[0];
    }
}
