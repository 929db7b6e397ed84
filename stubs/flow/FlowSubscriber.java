package flow;

import streams.StreamSubscription;

/** Stand-in for an Rx library internal (renamed class): only the members this app's code calls. */
public interface FlowSubscriber {
    void onSubscribe(StreamSubscription s);
    void onError(Throwable t);
    void onComplete();
}
