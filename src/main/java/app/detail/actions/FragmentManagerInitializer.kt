package app.detail.actions

import app.utils.FragmentUtils

suspend fun BaseItemListActivity.fragmentManagerInitializer() {

    // Prepares the activity's fragment manager before fragments are used.
    FragmentUtils.prepareFragmentManager(supportFragmentManager)
}
