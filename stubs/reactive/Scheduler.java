package reactive;

import disposable.EventData;
import java.util.concurrent.TimeUnit;

/** Stand-in for an Rx library internal (renamed class): only the members this app's code calls. */
public abstract class Scheduler {
    public abstract Worker createWorker();

    public abstract EventData scheduleDirect(Runnable run, TimeUnit unit);
}
