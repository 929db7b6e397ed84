/*
 * Turns Google User Messaging Platform consent state into ad setup and drives the consent and
 * privacy-policy dialogs. A single shared instance keeps the consent status in a state flow.
 * initConsent requests a consent update, publishes the resulting status, and starts one collector
 * that re-initialises ads whenever that status changes. showConsentForm calls initConsent first
 * when no form has been loaded, then loads and shows the form under a mutex, moving a FormState
 * flow through its stages. detectAdConfiguration separately reads the IAB TCF strings from default
 * shared preferences and picks an AdConfiguration.
 */
package com.sylerel.medical.app.ads

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import app.core.StringUtils
import app.util3.FileHelper
import app.util3.Logger2
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ConsentManager private constructor(context: Context) {

    companion object {
        const val TAG = "ConsentManager"

        @Volatile
        private var instance: ConsentManager? = null

        /**
         * Double-checked locking on the volatile field means only the first caller's context
         * builds the instance, and later contexts are ignored.
         */
        fun getInstance(context: Context): ConsentManager =
            instance ?: synchronized(this) {
                instance ?: ConsentManager(context).also { instance = it }
            }
    }

    enum class AdConfiguration {
        ALL, NONPERSONALIZED, LIMITED, UNCLEAR, NONE
    }

    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    /**
     * Starts at UNKNOWN, so a new collector first sees UNKNOWN before any real status is known.
     * Because it is a StateFlow, setting the same status again does not wake collectors.
     */
    private val _consentStatusFlow = MutableStateFlow(ConsentInformation.ConsentStatus.UNKNOWN)
    private val consentStatusFlow: StateFlow<Int> = _consentStatusFlow

    /**
     * Makes sure the status collector in initConsent is launched at most once per instance.
     */
    private var jobInitConsent: Job? = null

    private fun bitStringTrue(bitString: String, index: Int): Boolean {
        // getOrNull turns an index past the end into false, so a short or empty string counts as
        // "not granted" instead of throwing.
        return bitString.getOrNull(index) == '1'
    }

    fun detectAdConfiguration(context: Context): AdConfiguration {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        // Missing keys fall back to strings of zeros, so every bit check fails and the result ends
        // as NONE.
        val purposeConsents = prefs.getString("IABTCF_PurposeConsents", "0000000000") ?: "0000000000"
        val purposeLegitimateInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", "0000000000") ?: "0000000000"
        val vendorConsents = prefs.getString("IABTCF_VendorConsents", "0") ?: "0"

        // Index n is the (n+1)th character of the bit string. For example, "1011000000" sets
        // indices 0, 2 and 3, giving ALL, while "1000000000" only reaches NONPERSONALIZED.
        val purposesResult = if (
            bitStringTrue(purposeConsents, 0) &&
            bitStringTrue(purposeConsents, 2) &&
            bitStringTrue(purposeConsents, 3)
        ) {
            AdConfiguration.ALL
        } else if (bitStringTrue(purposeConsents, 0)) {
            AdConfiguration.NONPERSONALIZED
        } else {
            AdConfiguration.LIMITED
        }

        // Basic non-personalized ads requirements
        val nonPersonalizedVendorTest = (bitStringTrue(purposeConsents, 1) || bitStringTrue(purposeLegitimateInterests, 1)) &&
                (bitStringTrue(purposeConsents, 6) || bitStringTrue(purposeLegitimateInterests, 6)) &&
                (bitStringTrue(purposeConsents, 8) || bitStringTrue(purposeLegitimateInterests, 8)) &&
                (bitStringTrue(purposeConsents, 9) || bitStringTrue(purposeLegitimateInterests, 9))

        if (!nonPersonalizedVendorTest) {
            return AdConfiguration.NONE
        } else if (vendorConsents.length < 4) {
            return AdConfiguration.UNCLEAR
        }

        val purposeIdCheck = "TODO"
        // Each '0' in the id matches any character
        val purposeId = StringUtils.wildcardPattern(
            purposeIdCheck.replace("0", "."), ".*")
        val vendorConsentsRegex = Regex(purposeId)
        // Regex.matches needs the whole vendor string to fit the pattern, not just a substring. A
        // mismatch gives UNCLEAR.
        if (!vendorConsentsRegex.matches(vendorConsents)) {
            return AdConfiguration.UNCLEAR
        }

        return purposesResult
    }

    suspend fun initConsent(weakActivity: WeakReference<Activity>) : FormError? {
        Logger2.classLog()

        // When ads are turned off, ads are initialised with false and no consent request is made,
        // so the status flow stays unchanged.
        if (PreferencesHelper.isAdsDisabled(MyApplication.locator.contextM)) {
            AdsManager.adsManagerInstance.launchInit(false)
            return null
        }

        if (jobInitConsent == null) {
            jobInitConsent = MyApplication.locator.getApplication().scope.launch {
                // Runs for every distinct status, starting with the initial UNKNOWN. Ads get
                // launchInit(true) unless the status is NOT_REQUIRED or OBTAINED, which get
                // launchInit(false).
                consentStatusFlow.collect { status ->
                    Logger2.classLog()
                    MyApplication.locator.getApplication().getDataSource().refreshInBackground()
                    if (status != ConsentInformation.ConsentStatus.NOT_REQUIRED && status != ConsentInformation.ConsentStatus.OBTAINED) {
                        withContext(Dispatchers.IO) {
                            MyApplication.locator.getApplication().getDataSource().refreshInBackground()
                            AdsManager.adsManagerInstance.launchInit(true)
                        }
                    } else {
                        withContext(Dispatchers.IO) {
                            MyApplication.locator.getApplication().getDataSource().refreshInBackground()
                            AdsManager.adsManagerInstance.launchInit(false)
                        }
                    }
                }
            }
        }

        // The caller suspends until one of the two requestConsentInfoUpdate callbacks resumes it.
        // Each callback resumes exactly once, with null on success or the FormError on failure.
        return suspendCoroutine { continuation ->
            val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()
            Logger2.classLog()
            weakActivity.get()?.let { activity ->
                consentInformation.requestConsentInfoUpdate(
                    activity,
                    params,
                    {
                        Logger2.classLog(consentInformation.consentStatus)
                        _consentStatusFlow.value = consentInformation.consentStatus
                        continuation.resume(null)
                    },
                    { requestConsentError: FormError ->
                        Logger2.classLogE(
                            "initConsent requestConsentInfoUpdate requestConsentError: ${requestConsentError.errorCode} - ${requestConsentError.message}, consentInformation.consentStatus: ${consentInformation.consentStatus}"
                        )
                        // Even on failure, the status the SDK currently holds is published, so the
                        // collector still reacts to it.
                        _consentStatusFlow.value = consentInformation.consentStatus
                        continuation.resume(requestConsentError) })

                Logger2.classLog(consentInformation.consentStatus)
                // Publishes any cached status right away while the update is still pending. The
                // success callback later sets the fresh value.
                if (consentInformation.canRequestAds()) {
                    _consentStatusFlow.value = consentInformation.consentStatus
                }
            }
        }
    }

    /**
     * Stages of the consent form: NotLoaded → Loading → Loaded → Showing → Completed. A load
     * failure, or reset, returns it to NotLoaded.
     */
    sealed class FormState {
        data object NotLoaded : FormState()

        data object Loading : FormState()

        data class Loaded(val form: ConsentForm) : FormState()

        data object Showing : FormState()

        data object Completed : FormState()

    }

    private val _formStateFlow = MutableStateFlow<FormState>(FormState.NotLoaded)

    private val formMutex = Mutex()

    private suspend fun loadAndShowForm(activity: Activity, funIfAfterConsent: () -> Unit) {
        Logger2.classLog()
        _formStateFlow.value = FormState.Loading
        // Resumes once loading finishes, which on success is right after show has started, not
        // when the form is dismissed. On load failure the callback runs at once.
        suspendCoroutine { continuation ->
            UserMessagingPlatform.loadConsentForm(
                activity.baseContext,
                UserMessagingPlatform.OnConsentFormLoadSuccessListener { consentForm ->
                    Logger2.classLog()
                    _formStateFlow.value = FormState.Loaded(consentForm)
                    showForm(activity, consentForm, funIfAfterConsent)
                    continuation.resume(Unit)
                },
                UserMessagingPlatform.OnConsentFormLoadFailureListener { formError ->
                    Logger2.classLog(formError.errorCode, formError.message)
                    _formStateFlow.value = FormState.NotLoaded
                    funIfAfterConsent()
                    continuation.resume(Unit)
                }
            )
        }
    }

    private fun showForm(activity: Activity, consentForm: ConsentForm, funIfAfterConsent: () -> Unit) {
        Logger2.classLog()
        _formStateFlow.value = FormState.Showing
        // The dismiss listener marks the form Completed. Only a dismissal without error refreshes
        // the status and switches to non-personalized ads when the status is not OBTAINED. The
        // callback runs in both cases.
        consentForm.show(activity) { formError ->
            Logger2.classLog(formError?.errorCode, formError?.message)
            _formStateFlow.value = FormState.Completed
            if (formError == null) {
                _consentStatusFlow.value = consentInformation.consentStatus
                AdsManager.adsManagerInstance.setNonPersonalizedAdsStatus(MyApplication.locator.contextM, _consentStatusFlow.value != ConsentInformation.ConsentStatus.OBTAINED)
            }
            funIfAfterConsent()
        }
    }

    suspend fun showConsentForm(activity: Activity, funIfAfterConsent: () -> Unit) {
        Logger2.classLog(_consentStatusFlow.value)
        // initConsent runs only while no form is loaded, so later calls reuse the status already
        // published.
        val formError = if (_formStateFlow.value != FormState.NotLoaded) {
            null
        } else {
            initConsent(WeakReference(activity))
        }
        Logger2.classLog(formError?.errorCode, formError?.message, _consentStatusFlow.value)
        // Any status other than REQUIRED skips the form and calls the callback right away.
        if (_consentStatusFlow.value != ConsentInformation.ConsentStatus.REQUIRED) {
            funIfAfterConsent()
            return
        }
        // The mutex keeps concurrent calls from both loading a form. A call that finds Loading,
        // Showing or Completed returns without calling its callback.
        formMutex.withLock {
            Logger2.classLog(_formStateFlow.value)
            when (val state = _formStateFlow.value) {
                FormState.NotLoaded -> loadAndShowForm(activity, funIfAfterConsent)
                is FormState.Loaded -> showForm(activity, state.form, funIfAfterConsent)
                FormState.Loading,
                FormState.Showing,
                FormState.Completed -> {} // Nothing to do
            }
        }
    }

    fun showPrivacyOptionsForm(activity: Activity, onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }

    fun reset() {
        // Lets the next showConsentForm run initConsent again and load a new form.
        _formStateFlow.value = FormState.NotLoaded
    }

    suspend fun showPrivacyPolicyDialog(
        activity: AppCompatActivity,
        callWhenCancel: () -> Unit,
        callback: () -> Unit = {}
    ) {
        // Runs on the Default dispatcher so the asset is read off the main thread. When the policy
        // was already accepted, callback runs on that background thread.
        withContext(Dispatchers.Default) {
            if (StaticData.isPrivacyPolicyAccepted()) {
                callback()
            } else {
                val context = MyApplication.locator.contextM
                val builder = AlertDialog.Builder(activity)
                val privacyPolicyContent = FileHelper.readAsset(context, "privacy.html")
                builder.setMessage(Html.fromHtml(privacyPolicyContent))
                    .setTitle(R.string.privacy_policy_dialog_title)
                builder.setPositiveButton(
                    R.string.privacy_policy_dialog_ok, DialogInterface.OnClickListener { di, _ ->
                        StaticData.savePrivacyPolicyAccepted(MyApplication.locator.contextM)
                        di.dismiss()
                        callback()
                    }
                )
                builder.setNegativeButton(
                    R.string.privacy_policy_dialog_cancel, DialogInterface.OnClickListener { di, _ ->
                        di.dismiss()
                        callWhenCancel()
                    }
                )

                // With no back or outside-tap dismissal, the user has to press one of the two
                // buttons.
                builder.setCancelable(false)
                // The dialog is created and shown on the main thread. Its button listeners, and so
                // callback and callWhenCancel, also run there.
                withContext(Dispatchers.Main.immediate) {
                    val alert = builder.create()
                    alert.show()

                    //make links clickable
                    (alert.findViewById(android.R.id.message) as TextView?)?.movementMethod =
                        LinkMovementMethod.getInstance()
                }
            }
        }
    }
}
