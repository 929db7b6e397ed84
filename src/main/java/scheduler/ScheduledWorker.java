/*
 * Worker that submits each scheduled action to a shared executor and keeps every pending task in a
 * CompositeDisposable, which dispose tears down; after disposal, scheduling returns an empty
 * disposable.
 */
package scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import disposable.CompositeDisposable;
import disposable.EventData;
import disposal.EmptyDisposable;
import reactive.Worker;
import util.AppLogger;

public final class ScheduledWorker extends Worker {
    public final ScheduledExecutorService executor;
    public final CompositeDisposable tasks;
    public volatile boolean disposed;

    public ScheduledWorker(ScheduledExecutorService executor) {
        this.executor = executor;
        this.tasks = new CompositeDisposable();
    }

    @Override
    public EventData schedule(Runnable action, TimeUnit unit) {
        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }

        // The task joins the container before submission, so a dispose racing with submit still
        // reaches it; the Callable cast selects submit(Callable), since the task is both Runnable
        // and Callable.
        ScheduledRunnable sri = new ScheduledRunnable(action, tasks);
        tasks.add(sri);

        try {
            Future<?> f = executor.submit((Callable<Object>)sri);
            sri.setFuture(f);
            return sri;
        } catch (RejectedExecutionException ex) {
            dispose();
            AppLogger.reportError(ex);
            return EmptyDisposable.INSTANCE;
        }
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            tasks.dispose();
        }
    }
}
