package com.google.android.datatransport.runtime.synchronization;

/** Stand-in for the Google data-transport runtime (not served by any registry): only the members this app's code calls. */
public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
