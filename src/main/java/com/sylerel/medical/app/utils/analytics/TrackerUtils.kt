/*
 * Sends usage, ad, purchase and feature events to Firebase Analytics and fires Firebase In-App
 * Messaging triggers, all from one singleton. Both Firebase handles are lazy properties, so any
 * method may be called first, and initFirebaseAnalytics only creates them earlier. Most methods
 * log one fixed event name, with or without parameters. Several build the event name at run time
 * from the ad format, the ad network or a placement string, which gives separate counters for each
 * value. A separate helper reads the referrer URI of an Activity.
 */
package com.sylerel.medical.app.utils.analytics

import android.app.Activity
import android.content.Intent
import android.net.ParseException
import android.net.Uri
import android.os.Build
import android.os.Bundle

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.inAppMessaging
import com.sylerel.medical.app.ads.AdsConst

import java.util.Locale

import kotlin.jvm.JvmStatic

object TrackerUtils {
    enum class TrackerName {
        APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER
    }


    /**
     * ARTICLE is the content_type value that share sends.
     */
    object CONTENT_TYPE {
        const val ARTICLE = "article"
    }

    enum class PARAM(paramName: String) {
        REASON("reason"), MESSAGE("message");

        /**
         * Keys come from the lowercased constant name, using Locale.ROOT so the key does not
         * change with the device language; for example REASON gives "reason".
         */
        override fun toString(): String {
            return name.lowercase(Locale.ROOT)
        }
    }

    private const val PROPERTY_ID_FREE = "UA-00000000-1"
    private const val PROPERTY_ID_GLOBAL = "UA-00000000-2"
    private const val DIRECT = "direct"
    private const val REFERRAL = "referral"
    private const val ORGANIC = "organic"
    private const val NONE = "none"
    private const val APP_CRAWLER = "com.google.appcrawler"
    private const val REFERRER_PARAM = "utm_source"
    private const val MEDIUM_PARAM = "utm_medium"
    private const val REFERRER_NAME = "android.intent.extra.REFERRER_NAME"
    private const val QUICK_SEARCH_BOX = "com.google.android.googlequicksearchbox"
    /**
     * Kotlin's default lazy is synchronized, so the first method to touch this, on any thread,
     * creates the instance and every later call reuses it.
     */
    private val firebaseAnalytics: FirebaseAnalytics by lazy { Firebase.analytics }

    @JvmStatic
    fun ad_impression_custom_revenue(
        adsNetwork: AdsConst.NETWORKS, adSource: String,
        adUnitName: String, adFormat: AdsConst.AD_FORMAT,
        revenue: Double, currencyCode: String
    ) {
        // The enums are sent through toString, so the logged strings are whatever AdsConst prints.
        // Revenue goes as a Double under "value" next to "currency".
        firebaseAnalytics.logEvent("ad_impression_custom_revenue") {
            param("ad_platform", adsNetwork.toString())
            param("ad_source", adSource)
            param("ad_format", adFormat.toString())
            param("ad_unit_name", adUnitName)
            param("value", revenue)
            param("currency", currencyCode)
        }
    }

    @JvmStatic
    fun ad_show_failed(adsNetwork: AdsConst.NETWORKS, adFormat: AdsConst.AD_FORMAT, reason: String) {
        // The name joins format and network. A format printing as "banner" and a network printing
        // as "net" give "ad_show_failed_banner_net", so each pair is counted as its own event.
        firebaseAnalytics.logEvent("ad_show_failed_$adFormat" + "_" + adsNetwork) {
            param("value", reason)
        }
    }

    private val firebaseInAppMessaging: FirebaseInAppMessaging by lazy { Firebase.inAppMessaging }

    fun setInAppMessagesSuppressed(areMessagesSuppressed: Boolean) {
        // While this is true, In-App Messaging shows no campaign messages; they come back only
        // after it is called again with false.
        firebaseInAppMessaging.setMessagesSuppressed(areMessagesSuppressed)
    }

    fun triggerMainScreenShowAdsTrigger() {
        // Fires a named trigger that In-App Messaging campaigns can be set up to react to.
        firebaseInAppMessaging.triggerEvent("mainScreenShowAdsTrigger")
    }

    fun triggerDetailScreenShowAdsTrigger() {
        firebaseInAppMessaging.triggerEvent("detailScreenShowAdsTrigger")
    }

    /**
     * Принудительно создаёт ленивые экземпляры Firebase Analytics и In-App Messaging.
     */
    @JvmStatic
    fun initFirebaseAnalytics() {
        // Reading each property runs its lazy initializer once and throws the value away. Calling
        // this at startup moves that setup cost off the first logged event, and further calls do
        // nothing new.
        firebaseAnalytics
        firebaseInAppMessaging
    }

    @JvmStatic
    fun trackerEvent(category: String, action: String?, label: String?) {
        val params = Bundle()
        // A "share" category is mapped onto Firebase's standard share parameters, with label as
        // item id and action as method. Other categories get plain "action" and "label" keys, and
        // a null action or label is stored as null.
        if ("share" == category) {
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "details")
            params.putString(FirebaseAnalytics.Param.ITEM_ID, label)
            params.putString(FirebaseAnalytics.Param.METHOD, action)
        } else {
            params.putString("action", action)
            params.putString("label", label)
        }
        // Only spaces are turned into underscores, for example "open article" becomes
        // "open_article"; hyphens and other characters stay as they are.
        val event = category.replace(" ", "_")
        firebaseAnalytics.logEvent(event, params)
    }

    @JvmStatic
    fun trackerScreen(screenName: String) {
        // This is a custom "screen" event, not Firebase's built-in screen_view.
        firebaseAnalytics.logEvent("screen") {
            param("screen", screenName)
        }
    }

    @JvmStatic
    fun rateDialogShow() {
        // An empty builder block logs the event with no parameters; the other no-argument trackers
        // below use the same pattern.
        firebaseAnalytics.logEvent("rate_dialog_show") {}
    }

    @JvmStatic
    fun rateDialogFeedbackYes() {
        firebaseAnalytics.logEvent("rate_dialog_feedback_yes") {}
    }

    @JvmStatic
    fun rateDialogFeedbackNo() {
        firebaseAnalytics.logEvent("rate_dialog_feedback_no") {}
    }

    @JvmStatic
    fun rateDialogRateYes() {
        firebaseAnalytics.logEvent("rate_dialog_rate_yes") {}
    }

    @JvmStatic
    fun rateDialogRateNo() {
        firebaseAnalytics.logEvent("rate_dialog_rate_no") {}
    }

    @JvmStatic
    fun premium_bay(bayOn: Int) {
        firebaseAnalytics.logEvent("premium_bay"){
            // The logEvent builder's param takes Long or Double, so the Int is widened.
            param("bay", bayOn.toLong())
        }
    }

    /**
     * Tries the Uri extra Intent.EXTRA_REFERRER first, then the string extra named by
     * REFERRER_NAME, parsed into a Uri. It returns null when neither extra is present.
     */
    private fun getReferrerCompatible(activity: Activity): Uri? {
        val intent = activity.intent
        val referrer = intent.getParcelableExtra<Uri>(Intent.EXTRA_REFERRER)
        if (referrer != null) {
            return referrer
        }
        val referrerName = intent.getStringExtra(REFERRER_NAME)
        return if (referrerName != null) {
            try {
                Uri.parse(referrerName)
            } catch (e: ParseException) {
                null
            }
        } else null
    }

    fun getReferrer(activity: Activity): Uri? {
        // From API 22 the platform's Activity.referrer is used; older devices fall back to reading
        // the intent extras by hand. Either path can return null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            activity.referrer
        } else getReferrerCompatible(activity)
    }


    fun consent_form_failed(errorCode: Int, message: String){
        // The error code is sent as a Long under "reason" and the text under "message", both keys
        // coming from PARAM.toString.
        firebaseAnalytics.logEvent("consent_form__failed"){
            param(PARAM.REASON.toString(), errorCode.toLong())
            param (PARAM.MESSAGE.toString(), message)
        }
    }

    fun crosspromo_show(id : Int){
        // A raw Bundle is used here, so putInt stores the id as an Int without widening it to
        // Long.
        val bundle = Bundle().apply {
            putInt("id", id)
        }
        firebaseAnalytics.logEvent("cp_show", bundle)
    }
    fun crosspromo_click(id : Int){
        val bundle = Bundle().apply {
            putInt("id", id)
        }
        firebaseAnalytics.logEvent("cp_click", bundle)
    }


    fun rewarded_ads_dialog_show(place : String){
        firebaseAnalytics.logEvent("rewarded_ads_dialog_show") {
            param("place", place)
        }
    }

    fun rewarded_ads_dialog_show_ads(place : String){
        // Two events are logged. One shared event carries the placement as a parameter, and one
        // has the placement built into its name.
        firebaseAnalytics.logEvent("rewarded_ads_dialog_show_ads_show") {
            param("place", place)
        }
        // The name is built by turning hyphens into underscores, keeping the first 11 characters
        // and adding a suffix. For example "detail-screen-top" gives
        // "detail_scre_rewarded_ads_dialog_show_ads", which is 11 + 29 = 40 characters, Firebase's
        // limit for event names.
        firebaseAnalytics.logEvent(place.replace("-", "_")
            .take(11) + "_rewarded_ads_dialog_show_ads") {}
    }

    fun rewarded_ads_dialog_premium_bay(prefix : String){
        // Uses the same rule as the per-placement names above: hyphens become underscores, the
        // text is cut to 11 characters, then the suffix is added.
        firebaseAnalytics.logEvent(prefix.replace("-","_")
            .take(11) + "_rewarded_ads_dialog_premium_bay") {}
    }

    fun rewarded_ads_dialog_cancel(prefix : String){
        // Uses the same 11-character placement prefix, so cancels can be counted for each
        // placement.
        firebaseAnalytics.logEvent(prefix.replace("-","_")
            .take(11) + "_rewarded_ads_dialog_cancel") {}
    }

    fun rewarded_ads_dialog_award(place : String){
        // Uses the same placement prefix rule; the placement is sent only in the name, not as a
        // parameter.
        firebaseAnalytics.logEvent(place.replace("-","_")
            .take(11) + "_rewarded_ads_dialog_award") {}
    }

    fun rewarded_ads_success(place : String){
        // Follows the same two-event pattern as rewarded_ads_dialog_show_ads: a shared event with
        // "place", plus one whose name starts with the cut placement prefix.
        firebaseAnalytics.logEvent("rewarded_ads_success") {
            param("place", place)
        }
        firebaseAnalytics.logEvent(place.replace("-", "_")
            .take(11) + "_rewarded_ads_success") {}
    }

    fun awardDialogClickTermsOfUse(){
        firebaseAnalytics.logEvent("award_dialog_click_terms_of_use") {}
    }

    fun crosspromo_banner_close_ads_premium_bay(){
        firebaseAnalytics.logEvent("cp_banner_close_ads_premium_bay") {}
    }

    fun crosspromo_icon_close_ads_premium_bay(){
        firebaseAnalytics.logEvent("cp_icon_close_ads_premium_bay") {}
    }

    fun actionRemoveAdsClickMenuItem(){
        firebaseAnalytics.logEvent("action_remove_ads_menu_click") {}
    }

    fun ad_click_custom(adsNetwork: AdsConst.NETWORKS,adFormat: AdsConst.AD_FORMAT){
        // The same empty bundle goes to three events that get narrower each time: all clicks,
        // clicks per format, and clicks per format and network.
        val bundle = Bundle()
        firebaseAnalytics.logEvent("ad_click_custom", bundle)
        firebaseAnalytics.logEvent("ad_click_custom_$adFormat", bundle)
        firebaseAnalytics.logEvent("ad_click_custom_$adFormat" + "_" + adsNetwork, bundle)
    }
    fun ad_impression_custom(adsNetwork: AdsConst.NETWORKS,adFormat: AdsConst.AD_FORMAT){
        val bundle = Bundle()
        // Impressions are counted the same way as clicks: overall, per format, then per format and
        // network.
        firebaseAnalytics.logEvent("ad_show_custom_", bundle)
        firebaseAnalytics.logEvent("ad_show_custom_$adFormat", bundle)
        firebaseAnalytics.logEvent("ad_show_custom_$adFormat" + "_" + adsNetwork, bundle)
    }

    fun ad_failed_to_load(adsNetwork: AdsConst.NETWORKS, adFormat: AdsConst.AD_FORMAT, reason: String) {
        // The name is built like ad_show_failed's, and the failure reason goes in "value".
        firebaseAnalytics.logEvent("ad_failed_to_load_$adFormat" + "_" + adsNetwork) {
            param("value", reason)
        }
    }

    fun ad_impression_revenue(adsPlatform: String, networkName: String, adsTypeFormat: String, adUnitName: String, revenue: Double, currencyCode: String){
        // Takes plain strings rather than AdsConst enums, logs under the name "ad_impression", and
        // sends revenue under Firebase's standard VALUE key.
        firebaseAnalytics.logEvent("ad_impression"){
            param("ad_platform", adsPlatform)
            param("source", networkName)
            param("ad_format", adsTypeFormat)
            param("ad_unit_name", adUnitName)
            param("currency", currencyCode)
            param(FirebaseAnalytics.Param.VALUE, revenue)
        }
    }

    fun campaign_details(source : String, medium: String, campaign: String, term: String){
        firebaseAnalytics.logEvent("campaign_details"){
            param("source", source)
            param("medium", medium)
            param("campaign", campaign)
            param("term", term)
        }
    }

    fun shareApp(){
        firebaseAnalytics.logEvent("share_app") {}
    }

    fun fulltextChipStartDownload(){
        firebaseAnalytics.logEvent("fulltext_start_download") {}
    }
    fun fulltextChipCompleteDownload(){
        firebaseAnalytics.logEvent("fulltext_complete_download") {}
    }
    fun fulltextChipErrorInDownload(message: String){
        firebaseAnalytics.logEvent("fulltext_error_in_download"){
            param("message", message)
        }
    }

    fun qaService(){
        firebaseAnalytics.logEvent("qaService") {}
    }
    fun qaServiceShowButton(){
        firebaseAnalytics.logEvent("qaServiceShowButton") {}
    }

    fun dreamInterpretationService(){
        firebaseAnalytics.logEvent("dreamInterpretationService") {}
    }
    fun dreamInterpreterServiceShowButton(){
        firebaseAnalytics.logEvent("dreamInterpreterServiceShowButton") {}
    }

    fun premiumBayActivityPackIsDone(){
        firebaseAnalytics.logEvent("premiumBayActivityPackIsDone") {}
    }

    @JvmStatic
    fun custom_inapp_purcache_2(){
        firebaseAnalytics.logEvent("custom_inapp_purcache_2") {}
    }

    fun buttonDreamInterpreterClick(){
        firebaseAnalytics.logEvent("buttonDreamInterpreterClick") {}
    }

    fun verifiedProfiles(profileInstallResultCode: Int){
        firebaseAnalytics.logEvent("verified_profiles") {
            // The install result code is widened to Long and sent as the numeric value.
            param(FirebaseAnalytics.Param.VALUE, profileInstallResultCode.toLong())
        }
    }

    fun settingsChangeMainView(type: Int){
        firebaseAnalytics.logEvent("settings_change_main_view_type"){
            // The view type is sent as text, so it is reported as a string and not a number.
            param(FirebaseAnalytics.Param.VALUE, type.toString())
        }
    }

    fun iconToggleMainView(typeMainPageView: Int){
        firebaseAnalytics.logEvent("icon_toggle_main_view"){
            // As in settingsChangeMainView, the view type is sent as a string.
            param(FirebaseAnalytics.Param.VALUE, typeMainPageView.toString())
        }
    }

    fun welreRaV2(){
        firebaseAnalytics.logEvent("searchByImageV2") {}
    }

    fun welreRaShowButton(){
        firebaseAnalytics.logEvent("welreRaShowButton") {}
    }

    fun welreRa(){
        firebaseAnalytics.logEvent("welreRa") {}
    }

    fun buttonSearchByPhotoClick(){
        firebaseAnalytics.logEvent("buttonSearchByPhotoClick_v2") {}
    }

    fun showSelectScanDialog(){
        firebaseAnalytics.logEvent("show_select_scan_dialog") {}
    }

    fun actionPdf_printPdf(){
        firebaseAnalytics.logEvent("actionPdf_printPdf") {}
    }

    fun actionPdf_click_menu_item(){
        firebaseAnalytics.logEvent("actionPdf_click_menu_item") {}
    }

    fun actionPdf_show_rewarded(){
        firebaseAnalytics.logEvent("actionPdf_show_rewarded") {}
    }

    fun search(lang: String, searchText : String){
        firebaseAnalytics.logEvent("search") {
            // The term is stored as "/lang/text"; for example "en" and "aspirin" give
            // "/en/aspirin".
            param(FirebaseAnalytics.Param.SEARCH_TERM,  "/$lang/$searchText")
        }
    }

    fun searchEmpty(lang: String, searchText : String){
        firebaseAnalytics.logEvent("search_empty") {
            // Uses the same "/lang/text" format as search, so the two events can be compared for
            // the same term.
            param(FirebaseAnalytics.Param.SEARCH_TERM,  "/$lang/$searchText")
        }
    }

    fun previewLinkShow(type : Int, url : String){
        firebaseAnalytics.logEvent("preview_link_show") {
            // The type is widened to Long because the builder has no Int overload.
            param("type", type.toLong())
            param("url", url)
        }
    }
    fun previewLinkShowEmptyLink(url : String){
        firebaseAnalytics.logEvent("preview_link_show_empty_link") {
            param("url", url)
        }
    }
    fun previewLinkOpen(type : Int, from : String, to : String){
        firebaseAnalytics.logEvent("preview_link_open") {
            param("type", type.toLong())
            param("from", from)
            param("to", to)
        }
    }
    fun previewLinkAddWatchLater(from : String, to : String){
        firebaseAnalytics.logEvent("preview_link_add_watch_later") {
            param("from", from)
            param("to", to)
        }
    }

    fun goInCategory(id : Int, name : String){
        firebaseAnalytics.logEvent("go_in_category") {
            // The id is sent as a string under "item_id", next to the name under "item_name".
            param("item_id", id.toString())
            param("item_name", name)
        }
    }

    fun clearHistory(){
        firebaseAnalytics.logEvent("clear_histsory") {}
    }

    fun viewItem(contentType: String, lang: String, name: String) {
        // Logs Firebase's "select_content" event, with the item id built as "/lang/name", the same
        // shape as the search terms.
        firebaseAnalytics.logEvent("select_content") {
            param(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
            param(FirebaseAnalytics.Param.ITEM_ID,  "/$lang/$name")
        }
    }

    fun in_app_link_click(langCode: String, pageFrom: String, urlTo: String){
        firebaseAnalytics.logEvent("in_app_link_click") {
            param("langCode", langCode)
            param("pageFrom", pageFrom)
            param("urlTo", urlTo)
        }
    }

    fun clickExportLists(typeExport :  String){
        firebaseAnalytics.logEvent("click_export_lists") {
            param("type", typeExport)
        }
    }
    fun clickExportImportLists(){
        firebaseAnalytics.logEvent("click_export_import_lists") {}
    }

    fun clickImportLists(typeExport :  String){
        firebaseAnalytics.logEvent("click_import_lists") {
            param("type", typeExport)
        }
    }

    fun share(packName: String, fullname: String) {
        // FirebaseAnalytics.Event.SHARE is "share", the same event name that trackerEvent produces
        // for the "share" category. Here content_type is "article" and the package name is the
        // method.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE) {
            param(FirebaseAnalytics.Param.CONTENT_TYPE, TrackerUtils.CONTENT_TYPE.ARTICLE)
            param(FirebaseAnalytics.Param.ITEM_ID, fullname)
            param(FirebaseAnalytics.Param.METHOD, packName)
        }
    }

}
