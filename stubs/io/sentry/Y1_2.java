package io.sentry;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. A logger that drops every message. */
public final class Y1_2 implements ILogger {
    public Y1_2(int kind) {}

    @Override public void j(m1_2 level, String message, Object... args) {}

    @Override public void e(m1_2 level, Throwable throwable, String message, Object... args) {}

    @Override public void f(m1_2 level, String message, Throwable throwable) {}
}
