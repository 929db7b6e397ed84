package streams;

/** Stand-in for an Rx library internal (renamed class): only the members this app's code calls. */
public interface StreamSubscription {
    void request(long n);
    void cancel();
}
