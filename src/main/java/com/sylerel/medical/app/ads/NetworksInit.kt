/*
 * Initializes every network the manager holds, in the order given by NetworkSortedBy. Each init
 * runs in its own try, so a network that throws is logged and the loop moves on to the rest. No
 * exception leaves initNetworks.
 */
package com.sylerel.medical.app.ads

import android.util.Log
import android.content.Context
import com.sylerel.medical.app.ads.adsnetworks.base.NetworkManagerBase
import app.util3.Logger2 as Logger

private inline fun initFailedMessage(network: NetworkManagerBase) =
    "initializeAdsNetworks start failed networks ${network.network}"

internal suspend inline fun initNetworks(manager: AdsManager, context: Context) {
    // values are only read when debug logging is enabled
    if (Logger.isLoggable(Log.DEBUG)) manager.networks.toString()
    // sortedWith returns a new list, so manager.networks itself keeps its order.
    val networks = manager.networks.sortedWith<NetworkManagerBase>(NetworkSortedBy())
    networks.forEach { network: NetworkManagerBase ->
        try {
            if (Logger.isLoggable(Log.DEBUG)) network.network.toString()
            network.init(context)
            if (Logger.isLoggable(Log.DEBUG)) network.network.toString()
        } catch (e: Throwable) {
            Logger.e("AdsManager", e) { initFailedMessage(network) }
        }
    }
    Logger.isLoggable(Log.DEBUG)
}

/** Orders the networks by orderNum, lowest first. */
internal class NetworkSortedBy : Comparator<NetworkManagerBase> {
    /**
     * Equal orderNum values compare as 0, and sortedWith is stable, so such networks keep their
     * order from manager.networks.
     */
    override fun compare(a: NetworkManagerBase, b: NetworkManagerBase): Int = compareValues(a.orderNum, b.orderNum)
}
