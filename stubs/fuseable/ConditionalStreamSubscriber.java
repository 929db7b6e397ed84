package fuseable;

import flow.FlowSubscriber;

/** Stand-in for an Rx library internal (renamed class): only the members this app's code calls. */
public interface ConditionalStreamSubscriber extends FlowSubscriber {}
