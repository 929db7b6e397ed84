/*
 * Wraps a submitted Runnable so it can be cancelled from any thread, keeping its parent container,
 * Future and running thread in three atomic slots. setFuture, dispose and run race through
 * compare-and-set loops, and marker objects record which of them won.
 */
package scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceArray;

import disposable.EventData;
import disposal.DisposableContainer;
import util.AppLogger;

// Slot 0 holds the parent container, slot 1 the future and slot 2 the running thread.
public final class ScheduledRunnable extends AtomicReferenceArray<Object> implements Runnable, Callable<Object>, EventData {
    private static final long serialVersionUID = -6120223772001106981L;
    /**
     * DONE_MARKER marks slot 0 after dispose has detached the parent; FINISHED marks either slot
     * after run completes.
     */
    public static final Object DONE_MARKER       = new Object();
    public static final Object CANCELLED             = new Object();
    public static final Object CANCELLED_INTERRUPT   = new Object();
    public static final Object FINISHED = new Object();

    public final Runnable task;

    public ScheduledRunnable(Runnable task, DisposableContainer parent) {
        super(3);
        this.task = task;
        lazySet(0, parent);
    }

    /**
     * If cancellation came first, the new Future is cancelled with the matching interrupt flag; a
     * failed compare-and-set means the slot changed, so the loop reads it again.
     */
    public void setFuture(Future<?> future) {
        for (;;) {
            Object o = get(1);
            if (o == FINISHED) {
                return;
            }
            if (o == CANCELLED) {
                future.cancel(false);
                return;
            }
            if (o == CANCELLED_INTERRUPT) {
                future.cancel(true);
                return;
            }
            if (compareAndSet(1, o, future)) {
                return;
            }
        }
    }

    @Override
    public Object call() {
        run();
        return null;
    }

    @Override
    public void dispose() {
        for (;;) {
            Object o = get(1);
            if (o == FINISHED || o == CANCELLED || o == CANCELLED_INTERRUPT) {
                break;
            }
            // A thread disposing its own running task is not interrupted; from any other thread,
            // including when nothing is running yet, the Future is cancelled with interruption.
            boolean shouldInterrupt = get(2) != Thread.currentThread();
            if (compareAndSet(1, o, shouldInterrupt ? CANCELLED_INTERRUPT : CANCELLED)) {
                if (o != null) {
                    ((Future<?>)o).cancel(shouldInterrupt);
                }
                break;
            }
        }

        for (;;) {
            Object current = get(0);
            if (current == FINISHED || current == DONE_MARKER || current == null) {
                break;
            }
            // Swapping in DONE_MARKER first means only one of dispose and run removes this task
            // from the container.
            if (compareAndSet(0, current, DONE_MARKER)) {
                ((DisposableContainer)current).delete(this);
                break;
            }
        }
    }

    @Override
    public void run() {
        // Recording the thread lets dispose decide whether to interrupt; task errors are reported,
        // not rethrown.
        lazySet(2, Thread.currentThread());
        try {
            task.run();
        } catch (Throwable ex) {
            AppLogger.reportError(ex);
        } finally {
            lazySet(2, null);
            Object current = get(0);
            if (!(current == DONE_MARKER || !compareAndSet(0, current, FINISHED) || current == null)) {
                ((DisposableContainer) current).delete(this);
            }
            for (;;) {
                current = get(1);
                if (current == FINISHED || current == CANCELLED || current == CANCELLED_INTERRUPT) {
                    break;
                }
                if (compareAndSet(1, current, FINISHED)) {
                    break;
                }
            }
        }
    }
}
