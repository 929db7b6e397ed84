package app.welrera

import app.bus.EventBus

/**
 * Asks to take or pick a new photo.
 */
object ConfirmEvent : EventBus()
