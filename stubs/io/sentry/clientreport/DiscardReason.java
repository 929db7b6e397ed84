package io.sentry.clientreport;

/** Stand-in for the error-reporting SDK: only the members this app's code calls. */
public enum DiscardReason {
    QUEUE_OVERFLOW("queue_overflow"),
    NETWORK_ERROR("network_error");

    private final String reason;

    DiscardReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
