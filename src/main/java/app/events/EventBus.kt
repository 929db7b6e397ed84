package app.events

/**
 * Base type of the events a screen sends to its view model.
 */
abstract class EventBus
