package io.sentry;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. */
public final class T0_2 {
}
