/*
 * Pairs the consent status and CMP type that FileLoader reads from the response headers.
 */
package com.appodeal.consent.networking

import com.appodeal.consent.CmpType
import com.appodeal.consent.ConsentStatus

internal data class InfoUpdateResponse(
    val status: ConsentStatus,
    val type: CmpType,
)
