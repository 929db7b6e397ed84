package io.buffer;

/** Stand-in for an I/O library internal (renamed class): only the members this app's code calls. */
public final class TimeoutQueue {
    public static TimeoutNode awaitTimeout() throws InterruptedException { return null; }
}
