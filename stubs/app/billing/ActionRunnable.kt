// Stand-in for an ad SDK's merged runnable (its video-player actions), filed under this package:
// only the members this app's code calls.
package app.billing

class ActionRunnable(private val owner: Any, private val kind: Int) : Runnable {
    override fun run() {}
}
