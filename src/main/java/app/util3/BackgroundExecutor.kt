/*
 * Holds one cached thread pool for the whole process; all four accessors return that same
 * instance.
 */
package app.util3

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The app-wide executor for work that must stay off the main thread. */
object BackgroundExecutor {
    /**
     * Idle threads are reused; when all threads are busy a new one is created, with no upper
     * limit.
     */
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    @JvmStatic
    fun getExecutor(): ExecutorService = executor

    @JvmStatic
    fun get(): ExecutorService = executor

    @JvmStatic
    fun getInstance(): ExecutorService = executor

    @JvmStatic
    fun executor(): ExecutorService = executor
}
