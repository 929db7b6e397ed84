package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/** Stand-in for the Google data-transport runtime (not served by any registry): only the members this app's code calls. */
public final class f_2 {
    public Object c;
    public Object d;
}
