package app.events

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * Base type of the events a screen sends to its view model; its companion is the facade onto the
 * app-wide event bus (the served org.greenrobot one), so that the article's WebView and the
 * activity that subscribes meet on the same bus.
 */
abstract class EventBus {
    companion object {
        @JvmStatic
        fun getInstance(): org.greenrobot.eventbus.EventBus = org.greenrobot.eventbus.EventBus.getDefault()

        /** The coroutine scope of the lifecycle that owns [view]'s window. */
        @JvmStatic
        fun lifecycleScopeOf(view: View): LifecycleCoroutineScope = view.findViewTreeLifecycleOwner()!!.lifecycleScope
    }
}
