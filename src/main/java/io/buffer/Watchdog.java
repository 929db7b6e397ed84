/*
 * Background thread that repeatedly waits for the next timed-out node and notifies it. It stops
 * when the wait returns the queue's head node, and it clears that head first.
 */
package io.buffer;

import java.util.concurrent.locks.Lock;

import kotlin.Unit;

public final class Watchdog extends Thread {
    public Watchdog(String str) {
        super(str);
    }

    @Override
    public final void run() {
        while (true) {
            try {
                while (true) {
                    Lock lock = TimeoutNode.access$getLock$cp();
                    lock.lock();
                    TimeoutNode expired;
                    try {
                        expired = TimeoutQueue.awaitTimeout();
                        // Returning the head means nothing is waiting, so head is cleared under
                        // the lock and the thread exits.
                        if (expired == TimeoutNode.access$getHead$cp()) {
                            TimeoutNode.access$setHead$cp(null);
                            return;
                        }
                        Unit unit = Unit.INSTANCE;
                    } finally {
                        lock.unlock();
                    }
                    // timedOut runs after the unlock, so the callback does not hold the shared
                    // lock. A null result just starts another wait.
                    if (expired != null) {
                        expired.timedOut();
                    }
                }
            } catch (InterruptedException ignored) {
            }
        }
    }
}
