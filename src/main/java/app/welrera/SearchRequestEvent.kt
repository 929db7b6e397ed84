package app.welrera

import app.bus.EventBus

/**
 * Asks to search with the current photo.
 */
object SearchRequestEvent : EventBus()
