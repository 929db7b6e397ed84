/*
 * Runnable whose type picks its behavior: type 0 sweeps every pool registered with
 * SchedulerPurger, other types do nothing when run, and type 1 names itself EmptyRunnable.
 */
package scheduler;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class PurgeTask implements Runnable {
    public final int type;

    public PurgeTask(int t) {
        type = t;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                purge();
                break;
            default:
                break;
        }
    }

    private void purge() {
        // Iterates a snapshot of the keys so entries can be removed mid-loop; pools that are shut
        // down are dropped, and live ones have cancelled tasks purged from their queues.
        ArrayList<ScheduledThreadPoolExecutor> services = new ArrayList<>(SchedulerPurger.poolsToPurge.keySet());
        for (ScheduledThreadPoolExecutor v : services) {
            if (v.isShutdown()) {
                SchedulerPurger.poolsToPurge.remove(v);
            } else {
                v.purge();
            }
        }
    }

    private void noop() {
    }

    @Override
    public String toString() {
        switch (type) {
            case 1:
                return "EmptyRunnable";
            default:
                return super.toString();
        }
    }
}
