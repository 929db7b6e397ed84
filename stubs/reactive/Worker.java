package reactive;

import disposable.EventData;
import java.util.concurrent.TimeUnit;

/** Stand-in for an Rx library internal (renamed class): only the members this app's code calls. */
public abstract class Worker implements EventData {
    public abstract EventData schedule(Runnable run, TimeUnit unit);
}
