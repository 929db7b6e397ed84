package reactive;

import subscription.Subscription;

/** Stand-in for a reactive-streams library internal (renamed class): only the members this app's code calls. */
public interface CompletionObserver {
    void onSubscribe(Subscription subscription);

    void onComplete();

    void onError(Throwable error);
}
