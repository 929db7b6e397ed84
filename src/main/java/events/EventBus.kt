/*
 * Static entry points for Java callers. getDefault passes straight through to the greenrobot
 * default bus. Both scope methods end in lifecycle.EventBus, so they return one and the same view
 * scope.
 */
package events

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope

/**
 * The app-wide event bus (the served org.greenrobot one), and the coroutine scope of a view.
 */
object EventBus {
    @JvmStatic
    fun getDefault(): org.greenrobot.eventbus.EventBus = org.greenrobot.eventbus.EventBus.getDefault()

    @JvmStatic
    fun scopeFor(view: View): LifecycleCoroutineScope = lifecycle.EventBus.coroutineScope(view)

    /**
     * Alias of scopeFor with no behaviour of its own.
     */
    @JvmStatic
    fun lifecycleScope(view: View): LifecycleCoroutineScope = scopeFor(view)
}
