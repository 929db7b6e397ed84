/*
 * Hosts the export/import screen for one list type. The two buttons open the system document
 * picker, to create a file for export or open one for import, and the picker results go to
 * adapters registered when the fragment is built. Each TransferEvent from a running transfer
 * passes through handleEvent, which updates the progress views and, on success, restarts the
 * caller's loader. typeExport must be set before the view is built; it is saved to and restored
 * from instance state, and the coroutine held in job is cancelled when the view goes away.
 */
package exportimport

import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import app.billing.MultiCallbackAdapter
import app.db.tasks.ExportType
import app.db.tasks.ExportTypeParser
import app.detail.actions.ExportImportCallback
import app.view.setOnSafeClickListener
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.Job

class ExportImportDialog : DialogFragment() {
    /**
     * Its activity is the loader host whose loader 0 is restarted after a successful transfer;
     * cleared in onDestroy.
     */
    var callback: ExportImportCallback? = null
    var job: Job? = null
    lateinit var typeExport: ExportType

    private val typeKey = "type_export"

    private lateinit var importButton: Button
    private lateinit var exportButton: Button
    private lateinit var progressLayout: ViewGroup
    private lateinit var progressBar: ProgressBar
    private lateinit var progressStatusTextView: TextView

    /**
     * Launchers are created as field initializers because activity-result registration must happen
     * before the fragment is started; each result goes to its own MultiCallbackAdapter, told apart
     * by the numbers 5 and 6.
     */
    private val importLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiCallbackAdapter(this, 5)::onActivityResult)

    private val exportLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiCallbackAdapter(this, 6)::onActivityResult)

    /**
     * Swaps the two buttons for the progress area and resets the bar to 0 before a transfer starts
     * reporting.
     */
    fun showProgress() {
        importButton.visibility = View.GONE
        exportButton.visibility = View.GONE
        progressLayout.visibility = View.VISIBLE
        progressBar.progress = 0
    }

    /**
     * Hides the bar but keeps the status text visible, prefixed with the localized error label.
     */
    internal fun showError(errorMessage: String) {
        progressBar.visibility = View.GONE
        progressStatusTextView.text = "${getString(R.string.error)} $errorMessage"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (savedInstanceState != null) {
            // After recreation the type set by the caller is gone, so it is rebuilt from the saved
            // key, falling back to "history" if the key is absent.
            typeExport = ExportTypeParser.parseListType(savedInstanceState.getString(typeKey, "history"))
        }
        // Any theme value other than 0 selects the _Dark variant of the style; inflating through a
        // cloned inflater applies that style to this dialog's views only.
        val styleSuffix = if (StaticData.theme == 0) "" else "_Dark"
        val themeStyle = StaticData.getThemeStyleId(StaticData.themeColor, styleSuffix)
        val contextThemeWrapper = ContextThemeWrapper(activity, themeStyle)
        val localInflater = inflater.cloneInContext(contextThemeWrapper)
        val view = localInflater.inflate(
            R.layout.fragment_export_import_dialog, container, false
        )
        importButton = view.findViewById(R.id.importButton)
        exportButton = view.findViewById(R.id.exportButton)
        progressLayout = view.findViewById(R.id.progress_layout)
        progressBar = view.findViewById(R.id.progressBar)
        progressStatusTextView = view.findViewById(R.id.progressStatusTextView)

        importButton.setOnSafeClickListener {
            TrackerUtils.clickImportLists(typeExport.key)
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "text/plain"
            }
            importLauncher.launch(intent)
        }

        exportButton.setOnSafeClickListener {
            TrackerUtils.clickExportLists(typeExport.key)
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "text/plain"
                // Exhaustive over ExportType, so a new list type will not compile until it gets a
                // default file name here.
                val fileName = when (typeExport) {
                    ExportType.HISTORY -> "data_history.txt"
                    ExportType.FAVORITES -> "data_favorites.txt"
                    ExportType.WATCH_LATER -> "data_read_later.txt"
                }
                putExtra(Intent.EXTRA_TITLE, fileName)
            }
            exportLauncher.launch(intent)
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        callback = null
        job = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the transfer here so that no further events reach views that are being torn
        // down.
        job?.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(typeKey, typeExport.key)
        super.onSaveInstanceState(outState)
    }

    companion object {

        /**
         * Shows a transfer event on the dialog's progress views; on success the list loader is restarted.
         */
        internal fun handleEvent(dialog: ExportImportDialog, value: TransferEvent) {
            when (value) {
                is ProgressEvent -> {
                    // Example: current 3 of total 10 sets the bar to 3 and shows "Processing
                    // 3/10".
                    dialog.progressBar.progress = value.current
                    dialog.progressStatusTextView.text = "Processing ${value.current}/${value.total}"
                }
                is SuccessResult -> {
                    dialog.progressBar.visibility = View.GONE
                    dialog.progressStatusTextView.text = dialog.getString(R.string.the_process_has_been_completed_successfully)
                    dialog.callback?.let {
                        // The callback's activity serves as both the loader host and its
                        // callbacks; restarting loader 0 with an empty Bundle makes it load its
                        // data again.
                        it.activity.supportLoaderManager.restartLoader(0, Bundle(), it.activity)
                    }
                }
                is Error -> {
                    dialog.showError(value.errorMessage)
                }
            }
        }
    }
}
