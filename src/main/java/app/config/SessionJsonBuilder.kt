/*
 * Holds a lock-free concurrent queue and, called as a function, builds an application component
 * from its owner.
 */
package app.config

import android.content.Context
import app.startup.AppComponent
import com.appodeal.ads.L_2
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * A thread-safe queue of pending items; the owner adds to it and drains it later. Made with the
 * application and kind 1, it is also the factory of the application's component.
 */
class SessionJsonBuilder<T>(private val owner: Any? = null, private val kind: Int = 0) : () -> Any {
    private val actions = ConcurrentLinkedQueue<T>()

    fun getActions(): Queue<T> = actions

    /**
     * Each call builds a new AppComponent; an owner that is null or not a Context makes the cast
     * throw.
     */
    override fun invoke(): Any = AppComponent(L_2(owner as Context))
}
