/*
 * Forwards registration, sticky posting and sticky removal to greenrobot's default EventBus
 * instance.
 */
package app.bus

import org.greenrobot.eventbus.EventBus as GreenEventBus

/**
 * Base of the image-search dialog's events; its companion forwards subscriptions and sticky
 * removals to the default application bus.
 */
abstract class EventBus {
    companion object {
        fun register(subscriber: Any) = GreenEventBus.getDefault().register(subscriber)

        fun unregister(subscriber: Any) = GreenEventBus.getDefault().unregister(subscriber)

        /**
         * Only the latest sticky event of each type is kept, and it replaces any earlier one.
         */
        fun postSticky(event: Any) = GreenEventBus.getDefault().postSticky(event)

        /** Removes and returns the sticky event of type T, or null when none is held. */
        inline fun <reified T> removeStickyEvent(): T? = GreenEventBus.getDefault().removeStickyEvent(T::class.java)
    }
}
