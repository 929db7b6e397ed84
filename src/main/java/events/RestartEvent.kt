package events

/** Asks the premium screen to restart the app after a purchase. */
class RestartEvent
