/*
 * Runs an image-recognition screen where the user takes a photo or picks one from the gallery,
 * starts an analysis, and then sees classification results with feedback and share controls. Each
 * suspend show function waits on awaitTransitionEnd, sets the enabled state of the analyze, photo
 * and gallery buttons, fills views from its state object, and then moves the MotionLayout from its
 * current state to a target constraint set. The binding exists only between onCreateView and
 * onDestroyView, and every show function, analyze and sendFeedback dereferences it with !!, so
 * they must run only while the view is alive. onViewCreated wires the listeners and the adapter,
 * then starts two coroutines in the view lifecycle scope, each guarded by exceptionHandler.
 */
package com.sylerel.medical.app.ui.features.search_by_image_v2.ui.recognition_screen

import android.util.Log
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper

import callbacks.ResultCallback
import databinding.IrRecognitionScreenBinding
import extensions.setDebouncedClick as setDebouncedClickListener
import feedback.FeedbackDialog
import app.util3.Logger2 as Logger
import app.misc.awaitTransitionEnd
import app.detail2.ActivityResultHandler
import recognition.AdsEnabledEvent
import app.detail2.ClassificationAdapter
import app.detail2.ClickHandler
import app.detail2.DetailFragmentArgs
import app.detail2.ErrorState2 as ErrorState
import app.detail2.FragmentErrorHandler
import app.detail2.HiltDetailFragmentBase
import app.detail2.ImageAnalyze
import app.detail2.ImageLoaded
import app.detail2.ImageSearchViewModel
import app.detail2.RepeatOnResumeErrorLambda
import app.detail2.RepeatOnResumeLambda
import app.detail2.ResultsLoaded
import app.detail2.RewardedAdCoroutine
import app.detail2.ViewModelEvent
import app.ui.ViewUtils

import java.util.Objects

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import com.soft24hours.encyclopedia.butterflies.free.offline.R

class DetailFragment : HiltDetailFragmentBase() {

    /**
     * Assigned in onViewCreated and read by showResults, so results can only be shown after the
     * view has been created.
     */
    lateinit var adapter: ClassificationAdapter
    /**
     * Non-null only from onCreateView until onDestroyView. Any !! access outside that window
     * throws NullPointerException.
     */
    var binding: IrRecognitionScreenBinding? = null
    var job: Job? = null

    /**
     * The viewModels delegate scopes the view model to this fragment and creates it on first
     * access, which happens in onCreate.
     */
    val viewModel by viewModels<ImageSearchViewModel>()

    /**
     * Passed as the coroutine context to every launch in this class, so exceptions thrown there
     * reach FragmentErrorHandler.
     */
    val exceptionHandler = FragmentErrorHandler(CoroutineExceptionHandler, this)

    /**
     * registerForActivityResult must be called while the fragment is being initialised, which is
     * why the launchers are property initialisers. The granted flag goes to ActivityResultHandler.
     */
    val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ActivityResultHandler(this, 0)::onActivityResult
        )

    /**
     * TakePicture reports through a Boolean whether an image was written to the Uri it was
     * launched with.
     */
    val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture(), ResultCallback(this, 24))

    /**
     * GetContent yields the chosen content Uri, or null if the user cancels.
     */
    val galleryLauncher =
        registerForActivityResult(
            ActivityResultContracts.GetContent(),
            ActivityResultHandler(this, 1)::onActivityResult
        )

    suspend fun showStart(): Unit = with(binding!!) {
        // debug-level trace
        Logger.isLoggable(Log.DEBUG)

        // setTransition below starts from motionLayout.currentState, so that state is read only
        // after this wait returns.
        awaitTransitionEnd(motionLayout);
        analyzeButton.isEnabled = false;

        photoButton.isEnabled = true;
        galleryButton.isEnabled = true;

        // Pairing setTransition(currentState, target) with transitionToEnd animates from wherever
        // the layout sits to the target set, whatever state came before.
        motionLayout.setTransition(
            motionLayout.currentState,
            R.id.cs_ir_start
        );

        motionLayout.transitionToEnd();
    }

    suspend fun showResult(state: ErrorState): Unit = with(binding!!) {
        if (Logger.isLoggable(Log.DEBUG)) {
            Objects.toString(state)
        }

        awaitTransitionEnd(motionLayout)

        // The retry branch clears the compound drawables so that an ad icon set by an earlier
        // state does not remain next to the retry text.
        if (state.buttonRetry) {
            analyzeButton.setText(R.string.search_by_image_v2_button_name_retry)
            analyzeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            analyzeButton.setDebouncedClickListener(1000, ClickHandler(this@DetailFragment, 9))
        } else {
            analyzeButton.setText(R.string.search_by_image_v2_button_name_identify_object)
            // The text and the ad icon are both tinted with the theme's primary colour.
            val themedColor = ViewUtils.resolveThemeColor(
                com.bumptech.glide.R.attr.colorPrimary,
                analyzeButton.context)

            analyzeButton.setTextColor(themedColor)

            // If getDrawable returns null, no icon is set and only the text colour changes.
            ContextCompat.getDrawable(requireContext(), R.drawable.ad_label_icon)?.apply {
                DrawableCompat.setTint(this, themedColor)
                analyzeButton.setCompoundDrawablesWithIntrinsicBounds(this, null, null, null)
            }
            // Unlike the retry branch, this listener calls analyze directly.
            analyzeButton.setDebouncedClickListener(1000) {
                analyze()
            }
        }

        // All three buttons end up enabled, so after an error the user can retry or choose another
        // image.
        analyzeButton.isEnabled = true
        photoButton.isEnabled = true;
        galleryButton.isEnabled = true;

        errorDescription.text = state.message

        motionLayout.setTransition(
            motionLayout.currentState,
            R.id.cs_ir_error
        );
        motionLayout.transitionToEnd();
    }

    /**
     * Locks all buttons while analysis runs. The preview is replaced only when imagePath is
     * non-null; otherwise it keeps the image it already shows.
     */
    suspend fun showProcessing(state: ImageAnalyze): Unit = with(binding!!) {
        if (Logger.isLoggable(Log.DEBUG)) {
            Objects.toString(state)
        }

        awaitTransitionEnd(motionLayout)

        analyzeButton.isEnabled = false;
        photoButton.isEnabled = false;
        galleryButton.isEnabled = false;

        if (state.dalriDexUI.imagePath != null) {
            Glide.with(requireActivity())
                .load(state.dalriDexUI.imagePath)
                .into(mineralPreview)
        }

        motionLayout.setTransition(
            motionLayout.currentState,
            R.id.cs_ir_processAnalyze
        );
        motionLayout.transitionToEnd();
    }

    suspend fun showImageLoaded(state: ImageLoaded): Unit = with(binding!!) {
        if (Logger.isLoggable(Log.DEBUG)) {
            Objects.toString(state)
        }

        awaitTransitionEnd(motionLayout)
        analyzeButton.apply {
            isEnabled = true

            // The icon follows the same preference that analyze checks: none when ads are
            // disabled, and the ad label when they are enabled.
            icon = when (PreferencesHelper.isAdsDisabled(requireContext())) {
                true -> null
                else -> ContextCompat.getDrawable(requireContext(), R.drawable.ad_label_icon)
            }
            setText(R.string.search_by_image_v2_button_name_identify_object)

            setDebouncedClickListener(1000) {
                analyze()
            }
        }
        photoButton.isEnabled = true;
        galleryButton.isEnabled = true;

        // Glide.with(requireActivity()) ties the load to the activity's lifecycle, not to the
        // fragment view.
        Glide.with(requireActivity())
            .load(state.imageUri)
            .into(mineralPreview)

        motionLayout.setTransition(
            motionLayout.currentState,
            R.id.cs_ir_imageLoaded
        );
        motionLayout.transitionToEnd();
    }

    suspend fun showAnalyzing(): Unit = with(binding!!) {
        Logger.isLoggable(Log.DEBUG)

        awaitTransitionEnd(motionLayout)

        analyzeButton.isEnabled = false;
        photoButton.isEnabled = false;
        galleryButton.isEnabled = false;

        motionLayout.setTransition(
            motionLayout.currentState,
            R.id.cs_ir_processAnalyze
        );
        // Reaches the same target as the preceding setTransition, but through transitionToState
        // instead of transitionToEnd.
        motionLayout.transitionToState(R.id.cs_ir_processAnalyze);
    }

    suspend fun showResults(state: ResultsLoaded): Unit = with(binding!!) {
        if (Logger.isLoggable(Log.DEBUG)) {
            Objects.toString(state)
        }

        awaitTransitionEnd(motionLayout)

        analyzeButton.isEnabled = false;
        photoButton.isEnabled = false;
        galleryButton.isEnabled = false;

        // The whole list is replaced, which is why the adapter is notified with a full dataset
        // change.
        adapter.items = state.dalriDexUI.entities
        adapter.notifyDataSetChanged()

        // message wins over improvementSuggestion. For example, message null with suggestion "x"
        // shows "x" in the primary colour with an info icon and targets cs_ir_result_with_info. If
        // both are null or empty, the target stays cs_ir_result.
        var next = R.id.cs_ir_result
        if (!state.dalriDexUI.message.isNullOrEmpty()) {
            next = R.id.cs_ir_result_with_info
            improvementSuggestion.apply {
                visibility = View.VISIBLE
                text = state.dalriDexUI.message

                // A non-empty message is shown as an error, using the theme's colorError and the
                // error_in_circle icon.
                val themedColor = ViewUtils.resolveThemeColor(
                    androidx.appcompat.R.attr.colorError, context
                )

                setTextColor(themedColor)

                ContextCompat.getDrawable(requireContext(), R.drawable.error_in_circle)
                    ?.apply {
                        DrawableCompat.setTint(this, themedColor)
                        setCompoundDrawablesWithIntrinsicBounds(this, null, null, null)
                    }
            }
        } else if (state.dalriDexUI.improvementSuggestion?.isNotEmpty() == true) {
            next = R.id.cs_ir_result_with_info
            improvementSuggestion.apply {
                visibility = View.VISIBLE
                text = state.dalriDexUI.improvementSuggestion

                val themedColor = ViewUtils.resolveThemeColor(
                    com.bumptech.glide.R.attr.colorPrimary,
                    context
                )

                setTextColor(themedColor)

                ContextCompat.getDrawable(requireContext(), R.drawable.outline_info_i_24)
                    ?.apply {
                        DrawableCompat.setTint(this, themedColor)
                        setCompoundDrawablesWithIntrinsicBounds(this, null, null, null)
                    }
            }
        } else {
            // Hidden explicitly because an earlier results state may have made it visible.
            improvementSuggestion.visibility = View.GONE
        }

        if (state.dalriDexUI.imagePath != null) {
            Glide.with(requireActivity())
                .load(state.dalriDexUI.imagePath)
                .into(mineralPreview)
        }

        // Once feedback exists, the rating buttons are hidden and sharing is offered instead.
        if (state.dalriDexUI.userFeedback != null) {
            thumbUp.visibility = View.GONE
            thumbDown.visibility = View.GONE
            shareIt.visibility = View.VISIBLE
        } else {
            thumbUp.visibility = View.VISIBLE
            thumbDown.visibility = View.VISIBLE
            shareIt.visibility = View.GONE
        }

        motionLayout.setTransition(
            motionLayout.currentState,
            next
        );
        motionLayout.transitionToEnd();
    }

    /**
     * Disables the buttons first so a second tap cannot start another run. With ads disabled, only
     * ViewModelEvent is sent. Otherwise AdsEnabledEvent is sent, and RewardedAdCoroutine runs in
     * the view lifecycle scope, which cancels it when the view is destroyed.
     */
    fun analyze(): Unit = with(binding!!) {
        analyzeButton.isEnabled = false
        photoButton.isEnabled = false;
        galleryButton.isEnabled = false;
        if (PreferencesHelper.isAdsDisabled(requireContext())) {
            viewModel.onEvent(ViewModelEvent)
        } else {
            viewModel.onEvent(AdsEnabledEvent)
            viewLifecycleOwner.lifecycleScope.launch(
                context = exceptionHandler,
                block = { RewardedAdCoroutine(this@DetailFragment)() }
            )
        }
    }

    /**
     * Both thumbs are disabled before anything is sent. A thumbs-up goes straight to the view
     * model with null reasons, while a thumbs-down opens FeedbackDialog instead.
     */
    fun sendFeedback(thumbsUp: Boolean) {
        Logger.isLoggable(Log.DEBUG)

        binding!!.thumbUp.isEnabled = false
        binding!!.thumbDown.isEnabled = false

        if (thumbsUp)
            viewModel.sendFeedback(thumbsUp = true, reportReason = null, otherReasonDetails = null)
        else
            FeedbackDialog().apply {
                arguments = Bundle().apply {
                    putString("taskId", "")
                    putBoolean("thumbsUp", false)
                }
                viewModel = ClickHandler(this@DetailFragment, 1)

                // Dismissing the dialog re-enables both thumbs so the user can rate again.
                onDismissCallback = {
                    this@DetailFragment.binding!!.thumbDown.isEnabled = true
                    this@DetailFragment.binding!!.thumbUp.isEnabled = true
                }
            }.show(requireFragmentManager(), "FeedbackDialog")
    }

    /**
     * onCreate runs before onViewCreated, so the recognition id from the navigation arguments is
     * handed to the view model before the view coroutines start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args by navArgs<DetailFragmentArgs>()
        viewModel.setInitialRecognizeId(args.recognitionId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = IrRecognitionScreenBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The photo and gallery buttons ignore repeat taps within 1000 ms.
        binding!!.photoButton.setDebouncedClickListener(1000, ClickHandler(this, 3))

        binding!!.galleryButton.setDebouncedClickListener(1000, ClickHandler(this, 4))
        adapter = ClassificationAdapter(requireContext(), ClickHandler(this, 5))
        binding!!.viewPagerWithDots.setAdapter(adapter)

        binding!!.thumbUp.setDebouncedClickListener(1000) {
            sendFeedback(true)
        }
        binding!!.thumbDown.setDebouncedClickListener(1000) {
            sendFeedback(false)
        }
        // Share uses a longer 3000 ms debounce than the other buttons.
        binding!!.shareButton.setDebouncedClickListener(3000, ClickHandler(this, 8))

        Logger.isLoggable(Log.DEBUG)

        // Both coroutines are launched in the view lifecycle scope, so they are cancelled when the
        // view is destroyed and restarted each time onViewCreated runs.
        viewLifecycleOwner.lifecycleScope.launch(
            context = exceptionHandler,
            block = { RepeatOnResumeLambda(this@DetailFragment)() }
        )

        viewLifecycleOwner.lifecycleScope.launch(
            context = exceptionHandler,
            block = { RepeatOnResumeErrorLambda(this@DetailFragment)() }
        )
    }
}
