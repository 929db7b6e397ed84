package app.rx.disposables;

/** Stand-in for an Rx library internal (renamed class): only the members this app's code calls. */
public interface EventData {
    void dispose();
}
