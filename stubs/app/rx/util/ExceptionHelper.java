package app.rx.util;

/** Stand-in for an Rx library internal (renamed class): only the members this app's code calls. */
public final class ExceptionHelper {
    public static final Throwable TERMINATED = new Throwable("No further exceptions");
}
