package subscriptions;

import streams.StreamSubscription;

/** Stand-in for an Rx library internal (renamed class): only the members this app's code calls. */
public final class SubscriptionState {
    /**
     * Always false, unlike RxJava, which returns true when current is null and next is not.
     */
    public static boolean validate(StreamSubscription current, StreamSubscription next) { return false; }
}
