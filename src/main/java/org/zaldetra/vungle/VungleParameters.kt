/*
 * Holds the Vungle app ID passed to the ad adapter.
 */
package org.zaldetra.vungle

import org.zaldetra.sdk.adapter.AdapterParameters

class VungleParameters(val appId: String) : AdapterParameters
