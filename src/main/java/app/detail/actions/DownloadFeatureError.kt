package app.detail.actions

import ads.BaseCustomEvent

/**
 * Event carrying a message describing a failed feature download.
 */
data class DownloadFeatureError(val message: String) : BaseCustomEvent()
