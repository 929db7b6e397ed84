package com.sylerel.medical.app.events

import androidx.annotation.Keep
import app.bus.EventBus

/**
 * Kept from shrinking; asks the image-search dialog to start a search with its current photo.
 */
@Keep
class EventStartWelreRaService : EventBus()
