/*
 * Event carrying the picked image Uri for onEvent.
 */
package app.detail2

import android.net.Uri
import app.events.EventBus

data class ImageSelectedEvent(
    val imageUri: Uri
) : EventBus() {
    override fun toString(): String = "ImageSelected(imageUri=$imageUri)"
}
