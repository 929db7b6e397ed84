/*
 * Sets up, once per class load, the background purge of scheduler thread pools. System properties
 * decide whether purging runs and how often, and a single purge executor then runs PurgeTask over
 * poolsToPurge at that period.
 */
package scheduler;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public abstract class SchedulerPurger {

    public static final AtomicReference<ScheduledExecutorService> purgeService = new AtomicReference<>();
    public static final ConcurrentHashMap<ScheduledThreadPoolExecutor, ScheduledExecutorService> poolsToPurge = new ConcurrentHashMap<>();

    public static final boolean purgeEnabled;
    public static final int purgePeriodSeconds;

    static {
        boolean enabled = true;
        int period = 1;

        Properties properties = System.getProperties();

        // parseBoolean yields true only for "true" in any letter case, so any other value turns
        // purging off; the period is read only while purging stays on, and an unparsable value
        // keeps 1.
        if (properties.containsKey("rx2.purge-enabled")) {
            enabled = Boolean.parseBoolean(properties.getProperty("rx2.purge-enabled"));
        }

        if (enabled && properties.containsKey("rx2.purge-period-seconds")) {
            try {
                period = Integer.parseInt(properties.getProperty("rx2.purge-period-seconds"));
            } catch (NumberFormatException ignored) { }
        }

        purgeEnabled = enabled;
        purgePeriodSeconds = period;

        if (purgeEnabled) {
            // The compare-and-set loop installs one purge executor and shuts down a losing
            // candidate. Example: a period of 5 runs the first purge after 5 seconds, then every 5
            // seconds. A period of zero or less makes scheduleAtFixedRate throw
            // IllegalArgumentException, which fails class initialization.
            for (;;) {
                ScheduledExecutorService curr = purgeService.get();
                if (curr != null) {
                    break;
                }
                ScheduledExecutorService next = Executors.newScheduledThreadPool(1, new NamedThreadFactory("RxSchedulerPurge"));
                if (purgeService.compareAndSet(curr, next)) {
                    curr = next;
                    curr.scheduleAtFixedRate(new PurgeTask(0), purgePeriodSeconds, purgePeriodSeconds, TimeUnit.SECONDS);
                    break;
                } else {
                    next.shutdownNow();
                }
            }
        }
    }
}
