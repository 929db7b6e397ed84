package com.google.android.datatransport.runtime.scheduling.persistence;

/** Stand-in for the Google data-transport runtime (not served by any registry): only the members this app's code calls. */
public interface EventStore {
    int cleanUp();
}
