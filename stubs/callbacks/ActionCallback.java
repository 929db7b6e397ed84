package callbacks;

/** Stand-in for an Rx-2 Action (renamed): only the members this app's code calls. */
public interface ActionCallback {
    void run();
}
