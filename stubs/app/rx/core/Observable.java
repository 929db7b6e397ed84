package app.rx.core;

/** Stand-in for an Rx library internal (renamed class): only the members this app's code calls. */
public abstract class Observable {
    protected abstract void subscribeActual(Observer observer);
}
