package io.sentry;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. */
public class M1_2 {
}
