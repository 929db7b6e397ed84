/*
 * Abstract Scheduler base that adds only a DEFAULT_PRIORITY constant of 0.
 */
package scheduler;

import reactive.Scheduler;

public abstract class BaseScheduler extends Scheduler {

    public static final int DEFAULT_PRIORITY = 0;

}
