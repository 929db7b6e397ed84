/*
 * Error value for loading that carries a numeric code and a message; the factories fix the code at
 * 0, 1 or 3.
 */
package loading;

import android.text.TextUtils;

public final class PlaybackError {
    public static final PlaybackError NO_INTERNET = new PlaybackError(1, "No internet connection");

    public final int code;

    public final String message;

    public static PlaybackError ofIo(String message) {
        return new PlaybackError(3, message);
    }

    public static PlaybackError ofGeneric(String message) {
        return new PlaybackError(0, message);
    }

    /**
     * Example: error "Load failed" with an IOException whose message is "reset" yields "Load
     * failed - java.io.IOException: reset". An empty or null message drops the colon part, and any
     * failure while building falls back to the bare error.
     */
    public static PlaybackError ofException(String error, Throwable t) {
        try {
            StringBuilder sb = new StringBuilder(error);
            sb.append(" - ");
            sb.append(t.getClass().getName());
            String message = t.getMessage();
            if(!TextUtils.isEmpty(message)) {
                sb.append(": ");
                sb.append(message);
            }

            return ofGeneric(sb.toString());
        } catch (Throwable th) {
            return ofGeneric(error);
        }
    }

    public PlaybackError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "(" + this.code + ") " + this.message;
    }
}
