package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/** Stand-in for the Google data-transport runtime (not served by any registry): only the members this app's code calls. */
public class WorkInitializer {
    public static Object a(WorkInitializer owner) {
        return null;
    }
}
