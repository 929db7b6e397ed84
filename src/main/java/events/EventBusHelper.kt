/*
 * Registration checks isRegistered first, so registering a subscriber a second time does nothing
 * instead of reaching the bus twice.
 */
package events

/**
 * Subscribes an object to the app-wide event bus and back.
 */
object EventBusHelper {
    fun getEventBus(): org.greenrobot.eventbus.EventBus = EventBus.getDefault()

    fun register(subscriber: Any) {
        if (!getEventBus().isRegistered(subscriber)) getEventBus().register(subscriber)
    }

    fun unregister(subscriber: Any) {
        getEventBus().unregister(subscriber)
    }
}
