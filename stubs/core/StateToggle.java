package core;

/** Stand-in for an ad/media SDK internal (renamed class): only the members this app's code calls. */
public interface StateToggle {
    void start();

    void finish();
}
