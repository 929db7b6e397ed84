package exportimport

import android.net.Uri
import app.db.tasks.importData

/**
 * Runs the import from [uri] and shows each emitted event on the dialog.
 */
suspend fun ExportImportDialog.importDataTask(uri: Uri) {
    // Needs an attached fragment: requireContext throws once detached.
    importData(typeExport, requireContext(), uri)
        .collect { value -> ExportImportDialog.handleEvent(this, value) }
}
