package scheduler;

import disposable.EventData;
import java.util.concurrent.Future;

/** Stand-in for an Rx library internal (renamed class): only the members this app's code calls. */
public final class ImmediateTask implements Runnable, EventData {
    private final Runnable run;

    public ImmediateTask(Runnable run) { this.run = run; }

    public void setFuture(Future<?> future) {}

    @Override
    public void run() { run.run(); }

    /**
     * Cancels nothing, unlike RxJava's direct task, whose dispose cancels the future set on it.
     */
    @Override
    public void dispose() {}
}
