package q3;

/** Stand-in for the Google Play Billing Library (not served by any registry): only the members this app's code calls. */
public interface c_2<T, R> {
    R apply(T value);
}
