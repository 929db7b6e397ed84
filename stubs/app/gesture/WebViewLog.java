package app.gesture;

/** Stand-in for an ad/media SDK internal (renamed class): only the members this app's code calls. Logs nothing. */
public final class WebViewLog {
    public static final Logger logger = new Logger();

    public static void log(String from, String message, Object... args) {}

    public static void debug(String from, String message, Object... args) {}

    public static void error(String from, String message, Object... args) {}

    public static final class Logger {
        public void logThrowable(String from, Throwable throwable) {}
    }
}
