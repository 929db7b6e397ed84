package io.sentry;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. */
public interface L0 {
    void c(K0_2 session);
}
