package io.sentry;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. */
public interface b0_2 {
    Object b();
}
