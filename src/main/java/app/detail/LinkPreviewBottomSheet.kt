/*
 * A bottom sheet that previews a link. Callers set url and nameArticleFrom before showing it, and
 * the sheet asks AppViewModel to load the link info. Each uiState change is rendered by
 * bindPreviewContent, and the Open and Add Favorite buttons are wired once linkInfo is present.
 * Dismissing the sheet resumes the host activity's forced lifecycle manager through listener.
 */
package app.detail

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import org.greenrobot.eventbus.EventBus
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.events.EventClickUrl
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LinkPreviewBottomSheet : BottomSheetDialogFragment() {
    /**
     * Set by the caller. On dismiss it is used to reach the activity, and onDestroy clears it.
     */
    var listener: CancelEvent? = null

    var url: String? = null
    var nameArticleFrom: String? = null

    lateinit var model: AppViewModel

    lateinit var previewImage: ImageView
    lateinit var definitionText: TextView
    lateinit var openButton: Button
    lateinit var addFavoriteButton: Button

    override fun getTheme(): Int {
        return R.style.FullWidthBottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Определяем ориентацию экрана
        val orientation = resources.configuration.orientation
        // In landscape, BottomSheetExpander runs when the sheet is shown. Portrait keeps the
        // default dialog behaviour.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

            // Добавляем OnShowListener для расширения при запуске
            bottomSheetDialog.setOnShowListener(BottomSheetExpander())
            return bottomSheetDialog
        } else {
            // Для портретной ориентации используем стандартный диалог
            return super.onCreateDialog(savedInstanceState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val themes = activity
        // A StaticData.theme of 0 selects the base style, and any other value selects the _Dark
        // variant of the same theme colour.
        val theme = if (StaticData.theme== 0) "" else "_Dark"
        val currentStyle = StaticData.getThemeStyleId(StaticData.themeColor, theme)
        val contextThemeWrapper = ContextThemeWrapper(themes, currentStyle)
        // Inflating with the cloned inflater applies the chosen style to the sheet's views instead
        // of the host's current theme.
        val inflaterWithTheme = inflater.cloneInContext(contextThemeWrapper)

        // Inflate the layout for this fragment
        val view = inflaterWithTheme.inflate(R.layout.modal_bottom_sheet_link_info, container, false)

        // Initialize views
        previewImage = view.findViewById(R.id.imgPreview)
        definitionText = view.findViewById(R.id.textDefinition)
        openButton = view.findViewById(R.id.buttonOpen)
        addFavoriteButton = view.findViewById(R.id.buttonAddFavorite)

        // Initialize ViewModel
        model = ViewModelProvider(this)[AppViewModel::class.java]

        val urlNow = url
        if (urlNow != null) {
            val nameArticleNow = nameArticleFrom ?: ""
            // The fetch runs in the view model's scope on Dispatchers.IO, so it is tied to the
            // model's lifetime rather than the fragment view's.
            model.viewModelScope.launch(Dispatchers.IO) {
                model.getLinkInfo(urlNow, nameArticleNow)
            }
        } else {
            // Если нет параметров при старте, то можно попробовать восстановить состояние
            url = model.uiState.value?.url
            nameArticleFrom = model.uiState.value?.nameArticleFrom
        }

        // Set up observers
        model.uiState.observe(this) { uiState ->
            bindPreviewContent(uiState)
            // Listeners are attached only once linkInfo is non-null. Until then, taps on both
            // buttons have no handler.
            if (uiState.linkInfo != null) {
                // Set click listeners
                openButton.setOnClickListener {
                    onButtonClick(it)
                }
                addFavoriteButton.setOnClickListener {
                    onButtonClick(it)
                }
            }
        }

        return view
    }

    fun onButtonClick(view: View?) {
        if (view == null) return
        // uiState.value is asserted to be non-null. A null linkInfo turns the click into a no-op.
        val linkInfo = model.uiState.value!!.linkInfo ?: return
        when (view.id) {
            R.id.buttonAddFavorite -> {
                // Handle Add Favorite click
                lifecycleScope.launch(Dispatchers.Default) {
                    // The favorite stores the trimmed text currently shown in definitionText,
                    // together with the bbcode and link type from linkInfo.
                    FavoriteManager.favoriteAdd(linkInfo.originalBbCode,
                        definitionText.text.trim().toString(),
                        linkInfo.linkType)

                    FbAnalytics.checkSubscribedCoroutine()
                }
            }

            R.id.buttonOpen -> {
                // Handle Open click
                TrackerUtils.previewLinkOpen(linkInfo.linkType.code,
                    nameArticleFrom ?: "", url ?: "")

                // Tracking uses the sheet's own url, while the posted event carries
                // linkInfo.externalUrl.
                EventBus.getDefault().post(EventClickUrl(linkInfo.linkType, linkInfo.externalUrl))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This resume pairs with the onPause that runs before the sheet is shown. If listener is
        // already null, nothing is resumed.
        listener?.activity?.forcedLifecycleManager?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // get shape bottom sheet view
        val parentView = view.parent as View

        // this code remove white corners at the bottom
        parentView.setBackgroundColor(Color.TRANSPARENT)

        // Плавное появление и скрытие
        val bottomSheet = requireDialog() as BottomSheetDialog
        bottomSheet.setDismissWithAnimation(true)
    }
}
