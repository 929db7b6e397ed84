// Stand-in for an ad SDK's network-state tracker: only the members this app's code calls.
package com.appodeal.ads.network.state

import android.net.Network
import com.appodeal.ads.network.NetworkState

class c_2 {
    var state: NetworkState = NetworkState.Disabled

    companion object {
        @JvmStatic
        fun a(tracker: c_2, network: Network, state: NetworkState) {
            tracker.state = state
        }
    }
}
