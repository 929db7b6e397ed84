package io.sentry.util;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. */
public interface b {
    Object a();
}
