package disposal;

import disposable.EventData;

/** Stand-in for an Rx library internal (renamed class): only the members this app's code calls. */
public interface DisposableContainer {
    boolean delete(EventData d);
}
