/*
 * Scheduler backed by one single-thread scheduled executor, created at construction and shared by
 * every worker it creates and by scheduleDirect, so all its work runs one task at a time on that
 * thread. When purging is enabled, the executor is registered with SchedulerPurger.
 */
package scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import disposable.EventData;
import disposal.EmptyDisposable;
import reactive.Scheduler;
import reactive.Worker;
import util.AppLogger;

public final class SingleScheduler extends Scheduler {
    public final AtomicReference<ScheduledExecutorService> executor;


    public static final ScheduledExecutorService shutdownExecutor;

    public static final NamedThreadFactory threadFactory;

    static {
        shutdownExecutor = Executors.newScheduledThreadPool(0);
        shutdownExecutor.shutdown();

        // The rx2.single-priority property is clamped to the thread priority range: 15 becomes 10,
        // 0 becomes 1, and a missing or unparsable value gives 5.
        int priority = Math.max(
                Thread.MIN_PRIORITY,

                Math.min(Thread.MAX_PRIORITY, Integer.getInteger("rx2.single-priority",

                        Thread.NORM_PRIORITY)));

        threadFactory = new NamedThreadFactory("RxSingleScheduler", priority, true);
    }

    public SingleScheduler() {
        this.executor = new AtomicReference<>();

        AtomicReference<ScheduledExecutorService> exec = executor;
        boolean purgeEnabled = SchedulerPurger.purgeEnabled;
        ScheduledExecutorService e = Executors.newScheduledThreadPool(1, threadFactory);
        if (purgeEnabled && e instanceof ScheduledThreadPoolExecutor) {
            ScheduledThreadPoolExecutor p = (ScheduledThreadPoolExecutor)e;
            SchedulerPurger.poolsToPurge.put(p, e);
        }
        exec.lazySet(e);
    }

    @Override
    public Worker createWorker() {
        // Workers reuse the scheduler's executor, and disposing a worker never shuts that executor
        // down.
        return new ScheduledWorker(executor.get());
    }

    @Override
    public EventData scheduleDirect(Runnable run, TimeUnit unit) {
        ImmediateTask task = new ImmediateTask(run);
        try {
            Future<?> future = executor.get().submit(task);
            task.setFuture(future);
        } catch (RejectedExecutionException ex) {
            AppLogger.reportError(ex);
            return EmptyDisposable.INSTANCE;
        }
        return task;
    }
}
