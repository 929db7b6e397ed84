/*
 * Runs a full-screen search-by-image dialog. The user picks a picture through the content picker,
 * or takes one with the camera after a permission request, and each result reaches
 * WelreRaViewModel as ImageSelected. The search button does not search directly: it posts a sticky
 * EventStartWelreRaService, and this dialog's own subscriber receives it, builds the view model's
 * repository and sends SearchRequestEvent. EventErrorMessageWelreRaService becomes SearchFailed in
 * the same way. While the view is resumed the dialog collects the view model's state, resets the
 * views through updateVisibility and then shows only what that state needs.
 */
package app.welrera

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bus.EventBus
import extensions.setDebouncedClick as setOnClickListenerWithDelayGlobal
import app.imagesearch2.WelreRaRepository
import app.util3.Logger2
import com.bumptech.glide.Glide
import di.DalriDexModule
import com.sylerel.medical.app.events.EventErrorMessageWelreRaService
import com.sylerel.medical.app.events.EventStartWelreRaService
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import java.io.File
import java.io.IOException
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WelreRaDialog : DialogFragment() {
    /**
     * Assigned in onCreateView; reading any of these view fields earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageView: ImageView
    lateinit var uploadButton: Button
    lateinit var capturePhotoButton: Button
    lateinit var welreRaButton: Button
    lateinit var errorMessage: TextView
    lateinit var resultLayout: ViewGroup
    private lateinit var searchResultsRecyclerView: RecyclerView
    /**
     * Starts with an empty list; drawn states replace its contents through setResults.
     */
    lateinit var resultsAdapter: SearchResultsAdapter
    lateinit var progressLayout: ViewGroup

    /**
     * Scoped to this fragment by viewModels(), so the state and the camera URI outlive a rotation
     * that rebuilds the view with the other layout.
     */
    private val viewModel: WelreRaViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both subscribers below are sticky, so a start or error event posted before this call is
        // delivered as soon as it registers; bus registration lasts until onDestroy.
        EventBus.register(this)

        // Landscape gets the two-column layout; both layouts must define every ID looked up below.
        val layoutResourceId = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) R.layout.search_by_image_dialog_two_column else R.layout.search_by_image_dialog
        val view = inflater.inflate(layoutResourceId, container, false)
        imageView = view.findViewById(R.id.captured_image_view)
        uploadButton = view.findViewById(R.id.button_upload_image)
        uploadButton.setOnClickListenerWithDelayGlobal(300) {
            // CancelEvent first moves Idle, ImageLoaded, ResultsLoaded or Error to ResetState, one
            // of the two states that accept the ImageSelected the picker sends.
            viewModel.onEvent(CancelEvent)
            getContentLauncher.launch("image/*")
        }

        capturePhotoButton = view.findViewById(R.id.button_capture_image)
        capturePhotoButton.setOnClickListenerWithDelayGlobal(300) {
            // ConfirmEvent moves Idle, ImageLoaded, ResultsLoaded or Error to CapturingState, so
            // the camera's ImageSelected is accepted; during Loading it changes nothing.
            viewModel.onEvent(ConfirmEvent)
            checkCameraPermissionAndCapturePhoto()
        }

        welreRaButton = view.findViewById(R.id.button_search_by_image)
        welreRaButton.setOnClickListenerWithDelayGlobal(300) {
            // No search starts here: the event comes back through the bus to
            // eventStartWelreRaServiceHandler, which sets up the repository and requests the
            // search.
            EventBus.postSticky(EventStartWelreRaService())
        }
        resultsAdapter = SearchResultsAdapter(ArrayList())
        searchResultsRecyclerView = view.findViewById(R.id.search_results_list)
        resultLayout = view.findViewById(R.id.result_layout)
        errorMessage = view.findViewById(R.id.errors_message)
        progressLayout = view.findViewById(R.id.progress_layout)
        view.findViewById<View>(R.id.close_button).setOnClickListener {
            this.dismiss()
        }
        return view
    }

    override fun onDestroy() {
        EventBus.unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val width = resources.displayMetrics.widthPixels
        val height = resources.displayMetrics.heightPixels
        // Stretches the dialog window to the display's full pixel size; the ?. calls skip this
        // when there is no dialog or window.
        dialog?.window?.setLayout(width, height)
        // The collector is paused while the view is below RESUMED; a StateFlow keeps only its
        // latest value, so states set meanwhile collapse into the newest one when drawing resumes.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.state.collect { state ->
                updateVisibility()
                when (state) {
                    IdleState -> {
                        resultLayout.visibility = View.VISIBLE

                        resultsAdapter.setResults(emptyList())
                    }

                    // Capturing and Reset keep the reset views; the image view is not cleared and
                    // still shows the last picture.
                    CapturingState -> {
                    }

                    ResetState -> {
                    }

                    is ImageLoaded -> {
                        resultLayout.visibility = View.VISIBLE
                        // The search button is visible only once an image is loaded, or after an
                        // error that still has one.
                        welreRaButton.visibility = View.VISIBLE
                        showImage(state.imageUri)
                        resultsAdapter.setResults(emptyList())
                    }

                    is Loading -> {
                        // The progress layout shows while the search button stays hidden and
                        // disabled, so no second search can be started from it.
                        progressLayout.visibility = View.VISIBLE
                        resultLayout.visibility = View.VISIBLE
                        welreRaButton.isEnabled = false
                        showImage(state.imageUri)
                        resultsAdapter.setResults(emptyList())
                    }

                    is ResultsLoaded -> {
                        resultLayout.visibility = View.VISIBLE
                        showImage(state.imageUri)

                        // Only this state fills the list; Idle, ImageLoaded, Loading and Error
                        // empty it, and Capturing and Reset leave it as it is.
                        resultsAdapter.setResults(state.results)
                    }

                    is Error -> {
                        resultLayout.visibility = View.VISIBLE
                        // A failure with no image, such as a search requested from Error(null,
                        // ...), blanks the image view instead of showing the placeholder.
                        state.imageUri?.let { showImage(it) } ?: clearImage()
                        // With an image still shown, the search can be tried again.
                        if (state.imageUri != null) welreRaButton.visibility = View.VISIBLE

                        resultsAdapter.setResults(emptyList())
                        errorMessage.visibility = View.VISIBLE
                        errorMessage.text = state.message
                    }
                }
            }
        }

        // Attaching the adapter here is early enough: the collector above only runs once the view
        // is resumed, after this method returns.
        searchResultsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        searchResultsRecyclerView.adapter = resultsAdapter
    }

    // Hides the state-dependent views and re-enables the search button before a state is shown
    fun updateVisibility() {
        // Checked on every drawn state; it only ever disables the capture button, never re-enables
        // it.
        val hasCamera = requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
        if (!hasCamera) {
            capturePhotoButton.isEnabled = false
        }
        errorMessage.visibility = View.GONE
        welreRaButton.visibility = View.GONE
        resultLayout.visibility = View.GONE
        progressLayout.visibility = View.GONE
        welreRaButton.isEnabled = true
    }

    /**
     * Without any camera the button is disabled and nothing launches; otherwise the permission
     * result, handled by permissionLauncher, decides whether a photo is taken.
     */
    private fun checkCameraPermissionAndCapturePhoto() {
        val packageManager = requireContext().packageManager
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            capturePhotoButton.isEnabled = false
            return
        }
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    fun dispatchTakePictureIntent() {
        val photoFile = try {
            // If the file cannot be created the error is logged and no camera starts, so the view
            // model stays in CapturingState.
            createImageFile()
        } catch (ex: IOException) {
            // Handle error creating the file
            Logger2.error(
                WelreRaDialog::class.java.name, "Unable to create file", ex, false
            )
            null
        }
        photoFile?.let {
            // getUriForFile throws IllegalArgumentException unless a FileProvider with the
            // authority <package>.fileprovider has a path covering filesDir/search_images.
            val photoURI = FileProvider.getUriForFile(
                requireContext(),
                "${requireContext().packageName}.fileprovider",
                it
            )
            // Kept on the view model because TakePicture reports only success or failure;
            // takePictureLauncher reads the URI back from here.
            viewModel.imageUri = photoURI
            takePictureLauncher.launch(photoURI)
        }
    }

    fun showImage(uri: Uri?) {
        // The camera icon goes in first as a placeholder; Glide replaces it once the load
        // finishes, and a null URI leaves the icon.
        imageView.setImageResource(R.drawable.ic_baseline_photo_camera_24)
        uri?.let {
            // Glide ties this load to the activity's lifecycle rather than to the fragment's view.
            Glide.with(requireActivity()).load(it).into(imageView)
        }
    }

    private fun clearImage() {
        imageView.setImageDrawable(null)
    }

    private fun createImageFile(): File {
        // Photos go to the app's private filesDir/search_images, created on first use.
        val storageDir: File = File(requireContext().filesDir, "search_images")
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        // The millisecond timestamp gives each capture its own file name.
        return File(storageDir, "JPEG_${System.currentTimeMillis()}.jpg")
    }

    /**
     * BACKGROUND mode runs this off the main thread; sticky delivery means a start event posted
     * before registration still arrives.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    fun eventStartWelreRaServiceHandler(event: EventStartWelreRaService) {
        Logger2.isLoggable(Log.DEBUG)
        // Removing the sticky copy keeps it from being delivered again the next time a dialog
        // registers.
        EventBus.removeStickyEvent<EventStartWelreRaService>()
        // Uses the fragment's lifecycleScope, so the job is cancelled when the fragment is
        // destroyed, not merely its view.
        lifecycleScope.launch(Dispatchers.IO) {
            startImageSearch()
            // Moves ImageLoaded or Error to Loading, or to Error when no photo was chosen; only
            // once the repository is set, which the search runs on.
            viewModel.onEvent(SearchRequestEvent)
        }
    }

    /**
     * Gives the view model the repository its search runs on, with an auth manager for the
     * configured service address.
     */
    private fun startImageSearch() {
        // A new repository is built on every search request, replacing any earlier one.
        viewModel.repository = WelreRaRepository(
            DalriDexModule.provideRepository(Dispatchers.IO, DalriDexModule.getApiBaseUrl()),
            Dispatchers.IO,
            Dispatchers.Default
        )
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    fun eventErrorMessageWelreRaServiceHandler(event: EventErrorMessageWelreRaService) {
        Logger2.isLoggable(Log.DEBUG)
        // Cleared for the same reason as the start event, so an old error is not replayed to a
        // later dialog.
        EventBus.removeStickyEvent<EventErrorMessageWelreRaService>()
        // SearchFailed turns Capturing or Reset into Error without an image and ImageLoaded into
        // Error keeping its image; Idle, Loading, ResultsLoaded and Error ignore it.
        viewModel.onEvent(SearchFailed(event.message))
    }

    @JvmField
    val takePictureLauncher: ActivityResultLauncher<Uri> = registerForActivityResult<Uri, Boolean>(
        ActivityResultContracts.TakePicture(),
        ActivityResultCallback { result ->
            if (result) {
                // Sent only when the camera reports success and a target URI was stored.
                viewModel.imageUri?.let { viewModel.onEvent(ImageSelected(imageUri = it)) }
            }
        }
    )
    /**
     * GetContent yields null when the picker is closed without a choice, and then no event is
     * sent.
     */
    @JvmField
    val getContentLauncher: ActivityResultLauncher<String> = registerForActivityResult<String, Uri>(
        ActivityResultContracts.GetContent(),
        ActivityResultCallback { uri -> uri?.let { viewModel.onEvent(ImageSelected(imageUri = it)) } }
    )
    /**
     * A grant starts the camera through dispatchTakePictureIntent; a denial only shows a short
     * toast and leaves the state as it is.
     */
    @JvmField
    val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult<String, Boolean>(
        ActivityResultContracts.RequestPermission(),
        ActivityResultCallback { result: Boolean -> if (result) dispatchTakePictureIntent() else Toast.makeText(
            requireContext(),
            "Camera permission is required to take photos",
            Toast.LENGTH_SHORT
        ).show() }
    )
}
