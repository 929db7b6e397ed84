/*
 * Plain Exception subclass carrying only a required non-null message.
 */
package com.sylerel.medical.app.ui.features.common

class ResultTaskException(message: String) : Exception(message)
