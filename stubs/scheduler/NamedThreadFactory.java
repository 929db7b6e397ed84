package scheduler;

import java.util.concurrent.ThreadFactory;

/** Stand-in for an Rx library internal (renamed class): only the members this app's code calls. */
public final class NamedThreadFactory implements ThreadFactory {
    private final String prefix;

    public NamedThreadFactory(String prefix) { this.prefix = prefix; }

    public NamedThreadFactory(String prefix, int priority, boolean daemon) { this.prefix = prefix; }

    /**
     * Every thread is named just the prefix and keeps the creating thread's priority and daemon
     * state, unlike RxJava's factory, which adds a counter and applies both.
     */
    @Override
    public Thread newThread(Runnable r) { return new Thread(r, prefix); }
}
