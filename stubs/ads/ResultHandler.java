package ads;

/** Stand-in for an ad SDK internal (renamed class): only the members this app's code calls. A counter. */
public interface ResultHandler {
    void increment();
}
