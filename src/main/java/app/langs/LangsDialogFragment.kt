/*
 * Builds one card per language tag when the view is created and keeps each card weakly, keyed by
 * locale id, so later steps can find it by id. Once the view exists, one coroutine syncs the
 * language list through the view model's repository, and one more coroutine per tag collects that
 * language's install state. All of these coroutines run in the view lifecycle scope and are
 * cancelled with the view. The result of the confirmation screen is passed to every language whose
 * status is waiting on it.
 */
package app.langs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.features.ConfirmationState
import app.features.LangItem
import app.features.SyncLanguagesAction
import app.util2.AppUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Lists the languages of pref_lang_list_values as radio cards, each showing the install state of
 * its language pack (InstallStateRenderer) with download and retry buttons. Only an installed
 * language can be checked; OK hands its locale tag to [onLangSelected]. Arguments: "currentValue"
 * (the checked tag).
 */
class LangsDialogFragment : DialogFragment() {
    /** Card views by language id. */
    val radioButtons: MutableMap<Int, WeakReference<View>> = LinkedHashMap()
    var onLangSelected: ((String) -> Unit)? = null

    /**
     * The dialog is its own ViewModelStoreOwner, so the view model lasts as long as the fragment
     * and not the activity.
     */
    private val owner: Lazy<ViewModelStoreOwner> = lazy { this }
    val viewModel: LanguageViewModel by ViewModelLazy(
        LanguageViewModel::class,
        { owner.value.viewModelStore },
        ViewModelFactoryLambda(this, owner),
        ViewModelCreationExtrasLambda(owner)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_langs, container, false)
        val list = view.findViewById<LinearLayout>(R.id.langs_container)!!
        // If the key is missing, current is null and no card starts checked; if the dialog has no
        // arguments at all, requireArguments throws.
        val current = requireArguments().getString("currentValue")
        // The map is rebuilt from scratch for each new view, so it only holds cards of the current
        // view.
        radioButtons.clear()
        for (tag in resources.getStringArray(R.array.pref_lang_list_values)) {
            val card = inflater.inflate(R.layout.item_lang_card, list, false)
            val radio = card.findViewWithTag<RadioButton>("radio_button")
            // The name is shown in its own language: the tag "de" gives "Deutsch".
            val locale = Locale(tag)
            radio.text = locale.getDisplayLanguage(locale)
            radio.isChecked = tag == current
            // The cards are not in one RadioGroup, so checking one unchecks the others.
            radio.setOnCheckedChangeListener { button, isChecked ->
                if (isChecked) {
                    // Cards that were garbage-collected give null references and are skipped.
                    radioButtons.values.mapNotNull { it.get()?.findViewWithTag<RadioButton>("radio_button") }
                        .filter { it !== button }
                        .forEach { it.isChecked = false }
                }
            }
            list.addView(card)
            // The map is keyed by locale id, the same id that LangItem is built from in
            // onActivityResult.
            radioButtons[AppUtils.getLocaleIdFromTag(tag)] = WeakReference(card)
        }
        view.findViewById<View>(R.id.btn_positive)!!.setOnClickListener(LanguageDialogButtonListener(this, 0))
        view.findViewById<View>(R.id.btn_negative)!!.setOnClickListener(LanguageDialogButtonListener(this, 1))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            SyncLanguagesAction(viewModel.repository).run()
        }
        // Each tag gets its own coroutine, so the collections run side by side with the sync
        // above.
        for (tag in resources.getStringArray(R.array.pref_lang_list_values)) {
            viewLifecycleOwner.lifecycleScope.launch { collectInstallState(tag) }
        }
    }

    /** Result of the Play confirmation dialog (request code 900) for the languages waiting on it. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes stop here, after the superclass has handled them.
        if (requestCode != 900) return
        viewLifecycleOwner.lifecycleScope.launch {
            for (id in radioButtons.keys) {
                // Only languages whose current status is ConfirmationState get the answer: true
                // for RESULT_OK, false for cancel or any other result code.
                if (viewModel.repository.getStatusFlow(LangItem(id)).value is ConfirmationState) {
                    ViewLifecycleBooleanListener(this@LangsDialogFragment, id)
                        .invoke(resultCode == Activity.RESULT_OK)
                }
            }
        }
    }
}
