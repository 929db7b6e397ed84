package com.sylerel.medical.app.events

import androidx.annotation.Keep

/**
 * Asks the article screen to print its WebView to PDF.
 */
@Keep
class EventCreateWebPrintJob
