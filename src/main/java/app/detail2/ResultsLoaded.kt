/*
 * Search event holding a DalriDexUI, which the results collector passes to showResults.
 */
package app.detail2

import app.photo.recognition.DalriDexUI

data class ResultsLoaded(
    val dalriDexUI: DalriDexUI
) : SearchEvent()
