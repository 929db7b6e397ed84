/*
 * Plain Exception subclass whose message may be null; adds nothing else.
 */
package com.sylerel.medical.app.ui.features.common

class PaidRateLimiterException(message: String?) : Exception(message)
