package exportimport

import android.net.Uri
import app.db.tasks.ExportDataFlow

/**
 * Runs the export to [uri] and shows each emitted event on the dialog.
 */
suspend fun ExportImportDialog.exportDataTask(uri: Uri) {
    // Needs an attached fragment: requireContext throws once detached.
    ExportDataFlow(typeExport, requireContext(), uri)
        .collect { value -> ExportImportDialog.handleEvent(this, value) }
}
