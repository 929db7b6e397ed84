/*
 * One shared instance serves as the event; toString names it AdsEnabled.
 */
package recognition

import app.events.EventBus

/**
 * Analysis was requested while ads are on; the rewarded ad runs before the analysis starts.
 */
object AdsEnabledEvent : EventBus() {
    override fun toString(): String = "AdsEnabled"
}
