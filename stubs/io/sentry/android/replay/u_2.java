package io.sentry.android.replay;

/** Stand-in for the Sentry Android replay module (renamed internals; not served by any registry): only the members this app's code calls. */
public class u_2 {
    public final java.util.concurrent.atomic.AtomicBoolean n = new java.util.concurrent.atomic.AtomicBoolean();
    public HandlerHolder d;
    public OptionsHolder c;

    public static class HandlerHolder {
        public Object c;
    }

    public static class OptionsHolder {
        public io.sentry.ILogger getLogger() {
            return null;
        }
    }
}
