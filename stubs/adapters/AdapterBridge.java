package adapters;

/** Stand-in for an ad/media SDK internal (renamed class): only the members this app's code calls. */
public interface AdapterBridge {
    void start();

    void stop();

    void setInitializationListener(InitializationListener listener);
}
