/*
 * Static logging front that sends messages to one shared k1_2 tagged "VastLog", passing level 1
 * for debug and level 4 for error.
 */
package vast;

import io.sentry.k1_2;

public abstract class PlaybackLog {

    public static final k1_2 log = new k1_2("VastLog");

    public static void debug(String from, String message, Object... args) {
        log.q(from, message, 1, args);
    }

    public static void error(String from, String message, Object... args) {
        log.q(from, message, 4, args);
    }
}
