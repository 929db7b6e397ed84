package fuseable;

import streams.StreamSubscription;

/** Stand-in for an Rx library internal (renamed class): only the members this app's code calls. */
public interface FusedQueueSubscription extends StreamSubscription, FusionSource {
    boolean offer(Object value);
    boolean isEmpty();
    void clear();
}
