package event

import android.app.Application

/**
 * The application's service slot, bound to the application that made it.
 */
class CancelEvent(val application: Application)
