/*
 * Holds the Unity game ID passed to the ad adapter.
 */
package org.zaldetra.unityads

import org.zaldetra.sdk.adapter.AdapterParameters

class UnityParameters(val unityGameId: String) : AdapterParameters
