package app.rx.util;

/** Stand-in for an Rx library internal (renamed class): only the members this app's code calls. */
public final class Notification {
    public static final Object COMPLETE = new Object();
}
