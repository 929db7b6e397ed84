package functions;

/** Stand-in for an SDK internal (renamed class): only the members this app's code calls. A one-argument function. */
public interface ValueFunction {
    Object invoke(Object value);
}
