/*
 * Network callback that dispatches on kind. For kind 0 the owner must be a NetworkMonitor, and its
 * connected flow is set true on onAvailable and false on onLost. Any other kind passes the owner
 * as c_2, with the network and an Enabled or Disabled state, to c_2.a. An owner that does not
 * match its kind fails the cast with ClassCastException.
 */
package app.connectivity

import android.net.ConnectivityManager
import android.net.Network
import app.util3.Logger2
import com.appodeal.ads.network.NetworkState
import com.appodeal.ads.network.state.c_2
import kotlinx.coroutines.flow.update

internal class ConnectivityCallback(val owner: Any, val kind: Int) :
    ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> {
                super.onAvailable(network)
                Logger2.logDebug("NetworkCallback - onAvailable")
                // update sets the StateFlow value atomically, so collectors see only the new
                // boolean.
                with(owner as NetworkMonitor) { connectedFlow.update { true } }
            }

            else -> {
                super.onAvailable(network)
                c_2.a(owner as c_2, network, NetworkState.Enabled)
            }
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            0 -> {
                super.onLost(network)
                Logger2.logDebug("NetworkCallback - onLost")
                with(owner as NetworkMonitor){ connectedFlow.update { false } }
            }

            else -> {
                super.onLost(network)
                c_2.a(owner as c_2, network, NetworkState.Disabled)
            }
        }
    }
}
