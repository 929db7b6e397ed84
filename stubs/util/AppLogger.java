package util;

/** Stand-in for an Rx library's global error hook (renamed class); drops the error: only the members this app's code calls. */
public final class AppLogger {
    /**
     * Unlike here, RxJava with no handler set prints the error and passes it to the current
     * thread's uncaught-exception handler.
     */
    public static void reportError(Throwable error) {}
}
