package exportimport

import android.net.Uri
import app.db.tasks.importDataFlow

/**
 * Runs the import from [uri] and shows each emitted event on the dialog.
 */
suspend fun ExportImportDialog.importDataTask(uri: Uri) {
    // Needs an attached fragment: requireContext throws once detached.
    importDataFlow(typeExport, requireContext(), uri)
        .collect { value -> ExportImportDialog.handleEvent(this, value) }
}
