package app.observers;

import app.handles.CancelHandle;

/** Stand-in for a reactive-streams library internal (renamed class): only the members this app's code calls. */
public interface CompletionObserver {
    void forwardEvent(CancelHandle handle);

    void onComplete();

    void onError(Throwable throwable);
}
