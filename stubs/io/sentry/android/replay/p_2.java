package io.sentry.android.replay;

import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the Sentry Android replay module (renamed internals; not served by any registry): only the members this app's code calls. Root-view listeners [b]; none are registered here. */
public final class p_2 {
    public interface Listener { void a(android.view.View view, boolean added); }

    public static final CopyOnWriteArrayList<Listener> b = new CopyOnWriteArrayList<>();
}
