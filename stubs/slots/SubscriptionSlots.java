package slots;

import subscription.Subscription;

/** Stand-in for a reactive-streams library internal (renamed class): only the members this app's code calls. */
public final class SubscriptionSlots {
    /**
     * Always true and stores nothing, unlike RxJava, which sets only an empty holder and otherwise
     * cancels the new subscription and returns false.
     */
    public static boolean setOnce(Object holder, Subscription subscription) { return true; }
}
