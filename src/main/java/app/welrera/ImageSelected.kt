/*
 * Event handed to the view model once an image is picked or captured.
 */
package app.welrera

import android.net.Uri
import app.bus.EventBus

data class ImageSelected(val imageUri: Uri): EventBus()
