package app.rx.util;

/** Stand-in for an Rx library internal (renamed class): only the members this app's code calls. */
public final class ErrorNotification {
    public final Throwable error;

    public ErrorNotification(Throwable error) {
        this.error = error;
    }
}
