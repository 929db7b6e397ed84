package io.sentry.config;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. */
public class a_2 {
    /** Whether the component wrapper of a fragment's context is turned off: never. */
    public static boolean n(android.content.Context context) { return false; }
}
