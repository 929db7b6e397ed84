package app.util3

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/**
 * Logging is on only for levels mapped to true; a level missing from the map counts as off.
 */
object Logger2 {
    private val levelMap = ConcurrentHashMap<Int, Boolean>()
    @JvmField
    var level = 5


    init {
        initLevels()
    }

    fun logError(tag: String, t: Throwable, message: Function0<String>) {
        if (isLoggable(Log.ERROR))
            Log.e(tag, message(), t)
    }

    fun logBillingError(message: Function0<String>) {
        if (isLoggable(Log.ERROR))
            Log.e("BillingRepository", message())
    }

    /**
     * The message is built when INFO is on but never written out.
     */
    fun logBillingDebug(message: Function0<String>) {
        if (isLoggable(Log.INFO)) {
            val msg = message()
        }
    }

    fun logSecurityWarning(message: Function0<String>) {
        if (isLoggable(Log.WARN))
            Log.w("IABUtil/Security", message())
    }

    fun isLoggable(level: Int): Boolean {
        return levelMap[level] ?: false
    }

    /**
     * Must run again after level is changed, since the map is only filled at start-up. With level
     * 3, ERROR, WARN and INFO are on.
     */
    fun initLevels() {
        levelMap[Log.ERROR] = level >= 1
        levelMap[Log.WARN] = level >= 2
        levelMap[Log.INFO] = level >= 3
        levelMap[Log.DEBUG] = level >= 4
        levelMap[Log.VERBOSE] = level >= 5
    }
}
