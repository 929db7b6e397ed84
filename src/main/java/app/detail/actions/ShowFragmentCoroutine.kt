/*
 * Hands the activity's support fragment manager to FragmentUtils to show the award screen from a
 * coroutine.
 */
package app.detail.actions

import app.utils.FragmentUtils

class ShowFragmentCoroutine(val activity: BaseItemListActivity) {

    suspend fun run() {
        val supportFragmentManager = activity.supportFragmentManager
        FragmentUtils.showAwardScreen(supportFragmentManager)
    }
}
