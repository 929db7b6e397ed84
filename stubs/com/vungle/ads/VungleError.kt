// Stand-in for the Vungle ads SDK (not served): only the members this app's code calls.
package com.vungle.ads

open class VungleError : Exception()
