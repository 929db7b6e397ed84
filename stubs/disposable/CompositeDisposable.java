package disposable;

import disposal.DisposableContainer;

/** Stand-in for an Rx library internal (renamed class): only the members this app's code calls. Holds nothing. */
public final class CompositeDisposable implements EventData, DisposableContainer {
    /**
     * add and delete always answer false and keep nothing. RxJava's CompositeDisposable answers
     * true when the disposable was added or removed.
     */
    public boolean add(EventData d) { return false; }

    @Override
    public boolean delete(EventData d) { return false; }

    @Override
    public void dispose() {}
}
