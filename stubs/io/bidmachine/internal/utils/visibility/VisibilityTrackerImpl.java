package io.bidmachine.internal.utils.visibility;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class VisibilityTrackerImpl {
    public static Object b(android.view.View view) {
        return null;
    }

    public static Object d(String s) { return null; }
    public static Object e(String s) { return null; }
    public static Object f(String s) { return null; }
    public static Object j(String s) { return null; }
}
