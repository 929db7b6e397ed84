package io.sentry;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. */
public class K0_2 {
    public final Object m = new Object();
    public M1_2 a;

    public void a() {
    }
}
