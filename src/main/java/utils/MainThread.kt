/*
 * Holds one process-wide instance, created lazily. runOnMain runs the block inline only when
 * called on the main looper; from any other thread it posts the block and returns at once.
 */
package utils

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread: at once when already there, else posted to it. */
class MainThread private constructor() {
    private val handler = Handler(Looper.getMainLooper())

    fun runOnMain(block: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) block.run() else handler.post(block)
    }

    companion object {
        private val shared by lazy { MainThread() }

        @JvmStatic
        fun getInstance(): MainThread = shared
    }
}
