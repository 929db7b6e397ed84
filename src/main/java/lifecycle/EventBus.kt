/*
 * Resolves a view's lifecycle owner through requireViewLifecycleOwner and exposes its
 * lifecycleScope. coroutineScope and viewScope return the same scope, and repeated calls on one
 * view reuse one owner.
 */
package lifecycle

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import viewlifecycle.requireViewLifecycleOwner

/**
 * Lifecycle and coroutine scope of a single view (see [requireViewLifecycleOwner]): work launched
 * in a view's scope ends when the view is detached.
 */
object EventBus {
    fun <T : View> lifecycleOwner(view: T): LifecycleOwner = requireViewLifecycleOwner(view)

    fun coroutineScope(view: View): LifecycleCoroutineScope = lifecycleOwner(view).lifecycleScope

    fun viewScope(view: View): LifecycleCoroutineScope = coroutineScope(view)
}
