package app.welrera

import app.bus.EventBus

/**
 * Event carrying the error text from a failed search.
 */
data class SearchFailed(val error: String): EventBus() {
    // A failed search carries no image, so its URI is always shown as null
    override fun toString(): String = "SearchFailed(imageUri=null, error=$error)"
}
