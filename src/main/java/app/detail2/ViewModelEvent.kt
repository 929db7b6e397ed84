package app.detail2

import app.events.EventBus

/**
 * Asks the view model to recognize the selected image now.
 */
object ViewModelEvent : EventBus() {
    override fun toString(): String = "Analyze"

    /** The recognition shown was deleted. */
    object RecognitionDeleted : EventBus()
}
