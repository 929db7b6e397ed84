package io.sentry.config;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. Environment-variable property source. */
public class c_2 {
}
