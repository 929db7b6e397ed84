package util;

/** Stand-in for an Rx library internal (renamed class): only the members this app's code calls. Reports nothing. */
public final class AppLogger {
    public static void reportError(Throwable error) {}
}
