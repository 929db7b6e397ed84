// Stand-in for the Vungle ads SDK (not served): only the members this app's code calls.
package com.vungle.ads

interface InitializationListener {
    fun onSuccess()
    fun onError(vungleError: VungleError)
}
