package app.rx.core;

/** Stand-in for an Rx library internal (renamed class): only the members this app's code calls. */
public interface Observer {
    void onSubscribe(app.rx.disposables.EventData disposable);

    void onNext(Object item);

    void onError(Throwable error);

    void onComplete();
}
