package app.detail.actions

import app.utils.FragmentUtils

suspend fun BaseItemListActivity.fragmentManagerInitializer() {

    // Shows the award screen on the activity's fragment manager.
    FragmentUtils.showAwardScreen(supportFragmentManager)
}
