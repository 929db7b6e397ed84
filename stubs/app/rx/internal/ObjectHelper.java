package app.rx.internal;

/** Stand-in for an Rx library internal (renamed class): only the members this app's code calls. */
public final class ObjectHelper {
    public static Object requireNonNull(Object value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }
}
