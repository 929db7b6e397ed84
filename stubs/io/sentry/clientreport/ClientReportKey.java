package io.sentry.clientreport;

/** Stand-in for the error-reporting SDK: only the members this app's code calls. */
public final class ClientReportKey {
    /**
     * Both arguments are dropped here, so two keys are equal only when they are the same object,
     * unlike Sentry's, which compare by reason and category.
     */
    public ClientReportKey(String reason, String category) {
    }
}
