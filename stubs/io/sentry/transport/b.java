package io.sentry.transport;

import io.sentry.clientreport.DiscardReason;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. */
public final class b {
    public final Sender g = new Sender();

    public static final class Sender {
        public final Options d_3 = new Options();
    }

    public static final class Options {
        private final ClientReportRecorder clientReportRecorder = (reason, envelope) -> { };

        public ClientReportRecorder getClientReportRecorder() {
            return clientReportRecorder;
        }
    }

    public interface ClientReportRecorder {
        void n(DiscardReason reason, Object envelope);
    }
}
