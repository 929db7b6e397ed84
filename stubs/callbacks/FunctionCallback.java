package callbacks;

/** Stand-in for an Rx-2 Function (renamed): only the members this app's code calls. */
public interface FunctionCallback<T, R> {
    R apply(T value);
}
