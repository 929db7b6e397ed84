package callbacks;

/** Stand-in for an Rx-2 Consumer (renamed): only the members this app's code calls. */
public interface ConsumerCallback<T> {
    void accept(T value);
}
