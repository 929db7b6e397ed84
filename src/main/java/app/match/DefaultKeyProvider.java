/*
 * A Tracker subclass that adds an atomic long counter starting at -2.
 */
package app.match;

import java.util.concurrent.atomic.AtomicLong;

public final class DefaultKeyProvider extends Tracker {
    public final AtomicLong lastSequence = new AtomicLong(-2);
}
