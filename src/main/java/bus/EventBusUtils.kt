/*
 * Every method works on the process-wide default bus, so subscribers registered here also receive
 * events posted to it from elsewhere.
 */
package bus

import org.greenrobot.eventbus.EventBus

/**
 * The article screen's way onto the app-wide event bus (the served org.greenrobot one).
 */
object EventBusUtils {
    @JvmStatic
    fun getDefault(): EventBus = EventBus.getDefault()

    /** Registers once; a second call for an already registered subscriber is ignored. */
    @JvmStatic
    fun register(subscriber: Any) {
        // greenrobot's register throws when the subscriber has no @Subscribe methods.
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }
}
