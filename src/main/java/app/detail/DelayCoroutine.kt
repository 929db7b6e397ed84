/*
 * Suspends the caller for 300 milliseconds without blocking its thread.
 */
package app.detail

import kotlinx.coroutines.delay

suspend fun delayCoroutine() {
    delay(300)
}
