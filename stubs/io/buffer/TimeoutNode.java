package io.buffer;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/** Stand-in for an I/O library internal (renamed class): only the members this app's code calls. No timeouts are queued; the head stays null. */
public class TimeoutNode extends FulltextFailed {
    private static final Lock lock = new ReentrantLock();
    private static TimeoutNode head;

    public static Lock access$getLock$cp() { return lock; }
    public static TimeoutNode access$getHead$cp() { return head; }
    public static void access$setHead$cp(TimeoutNode node) { head = node; }
    public void timedOut() {}
}
