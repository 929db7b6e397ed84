/*
 * Tracks internet availability in a StateFlow for a lifecycle owner. The state is read once at
 * construction. Between ON_START and ON_STOP it is kept current by a default-network callback on
 * API 24 and above. Older versions use a CONNECTIVITY_CHANGE broadcast receiver that calls
 * updateState again. onStart and onStop must come in pairs, since unregistering a callback or
 * receiver that is not registered throws.
 */
package app.connectivity

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.util3.Logger2
import kotlinx.coroutines.flow.MutableStateFlow

class NetworkMonitor(private val context: Context) : LifecycleObserver {

    val connectedFlow = MutableStateFlow(false)

    /**
     * Same object as connectedFlow, not a read-only copy.
     */
    val connectedState = connectedFlow

    private val receiver = StatusReceiver(this, 0)

    /**
     * Runs before networkCallback is initialized; updateState uses only context and connectedFlow,
     * which already exist at this point.
     */
    init {
        updateState()
    }

    private val networkCallback = ConnectivityCallback(this, 0)

    fun isConnected() = connectedFlow.value

    fun updateState() {
        Logger2.logDebug("updateState")

        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // On API 23 and above, a null active network or missing capabilities give false; the
        // INTERNET capability says the network claims internet access.
        connectedFlow.value =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivityManager.getNetworkCapabilities(
                    connectivityManager.activeNetwork
                )
                network?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            } else {
                connectivityManager.activeNetworkInfo?.isConnected ?: false
            }
        Logger2.logDebug("connectedFlow=${connectedFlow.value}")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Logger2.logDebug("register")
        // The callback path starts at API 24, while updateState switches at API 23, so API 23 uses
        // the receiver with capability-based checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .registerDefaultNetworkCallback(networkCallback)
        } else {
            context.registerReceiver(
                receiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            )
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Logger2.logDebug("unregister")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .unregisterNetworkCallback(networkCallback)
        } else {
            // unregisterReceiver throws IllegalArgumentException if onStart did not register this
            // receiver.
            context.unregisterReceiver(receiver)
        }
    }

}
