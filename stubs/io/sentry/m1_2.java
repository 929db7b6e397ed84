package io.sentry;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. Log levels. */
public enum m1_2 {
    DEBUG, INFO, WARNING, ERROR, FATAL
}
