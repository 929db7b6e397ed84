/*
 * Opens the export/import dialog for the list selected in the menu. Id 1 means favorites, 100
 * means watch later, and any other id means history. A callback bound to this activity is
 * attached.
 */
package app.detail.actions

import app.db.tasks.ExportType
import exportimport.ExportImportDialog

fun BaseItemListActivity.exportImportDialogCoroutine() {
    val exportType = when (selectedMenuItemId) {
        1L -> ExportType.FAVORITES
        100L -> ExportType.WATCH_LATER
        else -> ExportType.HISTORY
    }

    ExportImportDialog().apply {
        this.typeExport = exportType
        callback = ExportImportCallback(this@exportImportDialogCoroutine)
    }.show(
        supportFragmentManager,
        "ExportImportDialogFragment"
    )
}
