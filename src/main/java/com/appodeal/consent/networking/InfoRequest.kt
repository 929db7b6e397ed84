/*
 * Holds the parts of an info request: app, device and SDK objects, consent JSON and a nullable
 * GDPR flag.
 */
package com.appodeal.consent.networking

import app.billing.db.AugmentedSkuDetailsDao
import io.sentry.ObjectWriter
import org.json.JSONObject

internal data class InfoRequest(
    val app: AugmentedSkuDetailsDao,
    val device: DeviceInfo2,
    val sdk: ObjectWriter,
    val consent: JSONObject,
    val gdpr: Boolean?,
)
