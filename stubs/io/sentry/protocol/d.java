package io.sentry.protocol;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. */
public class d {
}
