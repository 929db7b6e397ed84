/*
 * Static helpers for LogSafeRunnable: logError passes the throwable to Logger.w and ignores the
 * runnable, while runSafely delegates to c_2.a.
 */
package logging;

import io.bidmachine.core.Logger;
import io.bidmachine.internal.utils.LogSafeRunnable;
import io.bidmachine.utils.c_2;

public abstract class SafeRunnableUtils {
    public static void logError(LogSafeRunnable _this, Throwable th) {
        Logger.w(th);
    }

    public static void runSafely(LogSafeRunnable safeRunnable) {
        c_2.a(safeRunnable);
    }
}
