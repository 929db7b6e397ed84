package app.welrera

import app.bus.EventBus

/**
 * Drops the current photo and results.
 */
object CancelEvent : EventBus()
