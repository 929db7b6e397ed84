/*
 * The exception type listed in the @Throws clause of every NetworkDataSource method; it only
 * carries a message.
 */
package com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.network

class NoConnectivityException(message: String) : Exception(message)
