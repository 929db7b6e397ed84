package reactive;

import subscription.Subscription;

/** Stand-in for a reactive-streams library internal (renamed class): only the members this app's code calls. */
public interface MaybeResultObserver {
    void onSubscribe(Subscription subscription);

    void onSuccess(Object value);

    void onComplete();

    void onError(Throwable error);
}
