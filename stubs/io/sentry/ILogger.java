package io.sentry;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. Logs nothing by itself. */
public interface ILogger {
    void j(m1_2 level, String message, Object... args);

    void e(m1_2 level, Throwable throwable, String message, Object... args);

    void f(m1_2 level, String message, Throwable throwable);
}
