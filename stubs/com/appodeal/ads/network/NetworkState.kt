// Stand-in for an ad SDK's network-state type: only the members this app's code calls.
package com.appodeal.ads.network

enum class NetworkState { Enabled, Disabled }
