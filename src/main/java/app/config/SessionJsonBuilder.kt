package app.config

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * A thread-safe queue of pending items; the owner adds to it and drains it later.
 */
class SessionJsonBuilder<T> {
    private val actions = ConcurrentLinkedQueue<T>()

    fun getActions(): Queue<T> = actions
}
