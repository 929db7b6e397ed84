/*
 * Event carrying an error text; onEvent turns it into ErrorState.
 */
package app.detail2

import app.events.EventBus

data class ErrorEvent(
    val error: String
) : EventBus() {
    override fun toString(): String = "Error(error=$error)"
}
