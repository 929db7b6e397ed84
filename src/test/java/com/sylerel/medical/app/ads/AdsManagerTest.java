/*
 * Tests the ads manager against the ad SDK's test switches: banner fallback to cross-promo banners
 * and their premium link, the interstitial shown every adsCycleCount article openings unless ads
 * were bought, rule parsing from the remote config JSON, and the states left when the rules fail
 * to parse. Each test starts from fresh process singletons and resets the SDK fill switches
 * afterwards, so fill settings do not carry into the next test. The static helpers at the end are
 * shared by other ads test classes for setting rules, going online, dismissing the award dialog,
 * opening an article and running coroutines.
 */
package com.sylerel.medical.app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;
import com.sylerel.medical.app.ads.adsnetworks.base.NetworkManagerBase;
import com.sylerel.medical.app.ads.models.AdsNetworkBanner;
import com.sylerel.medical.app.ads.models.AdsNetworkData;
import com.sylerel.medical.app.ads.models.AdsNetworkInterstitial;
import com.sylerel.medical.app.ads.models.AdsNetworksRule;
import com.sylerel.medical.app.ads.models.ParamsInterstitial;
import com.sylerel.medical.app.application.MyApplication;
import com.sylerel.medical.app.ui.detailscreen.DetailActivity;
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity;
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity;
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    @Before
    public void setUp() throws Exception {
        // Dropping the singletons keeps AdsManager and related state built by an earlier test in
        // the same JVM from carrying over.
        Host.dropProcessSingletons();
    }

    @After
    public void tearDown() {
        // Resets the SDK's static fill switches that some tests turn on.
        InterstitialAd.fillLoadsForTest(false);
        RewardedAd.fillLoadsForTest(0, null);
    }

    /** A tall screen (network banners are asked only above 480 dp) on a device that is online. */
    @Test
    @Config(qualifiers = "h800dp")
    public void mainListShowsACrossPromoBannerFromTheLinksAndThePremiumOneOpensThePremiumScreen() throws Exception {
        ItemsListActivity list = Host.openMainList();
        online();
        // The award screen appears over the list on a first start, so it is closed before the
        // banner checks.
        closeAwardDialog(list);
        AdsManager ads = AdsManager.getAdsManagerInstance();
        // The first banner network of the current rules is expected to be AdMob; its error count
        // shows it was asked and reported no fill.
        AdsNetworkBanner admob = ads.getCurrentRules().getAdsNetworksBanner().get(0);
        ViewGroup frame = list.findViewById(R.id.adFrame);
        // Waits up to five seconds for that failure and for a child in the ad frame.
        Host.until(5000, () -> admob.getErrorCount() > 0 && frame.getChildCount() > 0);
        // The AdMob banner was asked for and reported no fill; the frame holds a cross-promo banner.
        assertEquals(1, admob.getErrorCount());
        assertTrue(!(frame.getChildAt(0) instanceof AdView));

        // The texts the raw links define, used to check that every text banner shown comes from
        // them.
        Set<String> linkTexts = rawLinkTexts(list);
        Application app = RuntimeEnvironment.getApplication();
        Intent premium = null;
        int textBanners = 0;
        // Tapping a banner asks for the next one; the links' premium banner and the default banner,
        // due every crossPromoBannerInterval-th time, open the premium screen.
        for (int i = 0; i < 12 && premium == null; i++) {
            View banner = frame.getChildAt(0);
            TextView text = banner.findViewById(R.id.text_crosspromo);
            // Text banners are clicked through the frame, other banners directly on the banner
            // view.
            if (text != null) {
                textBanners++;
                assertTrue(text.getText().toString(), linkTexts.contains(text.getText().toString()));
                frame.performClick();
            } else {
                banner.performClick();
            }
            Host.idle(300);
            // Drains every activity started since the last tap and keeps the one aimed at
            // PremiumBayActivity; intents without a component are skipped by the null check.
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (PremiumBayActivity.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName())) {
                    premium = started;
                }
            }
            // Waits up to three seconds until the frame shows a new banner view, so the next round
            // does not tap the old one again.
            for (int k = 0; k < 30 && (frame.getChildAt(0) == banner || frame.getChildCount() == 0); k++) {
                Host.idle(100);
            }
        }
        assertNotNull("no premium banner opened the premium screen", premium);
        // The premium screen must be opened for the com.ads.disable sale id.
        assertEquals("com.ads.disable", premium.getStringExtra("saleid"));
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void afterAdsCycleCountOpeningsTheInterstitialIsShownButNotWithPremium() throws Exception {
        InterstitialAd.fillLoadsForTest(true);
        ItemsListActivity list = Host.openMainList();
        online();
        closeAwardDialog(list);
        // With a cycle of 3, openings one to three show nothing and the fourth shows the
        // interstitial.
        int cycle = MyApplication.instance.getDataSource().getAdsCycleCount();
        for (int i = 0; i < cycle; i++) {
            openArticle(list);
        }
        // Nothing is shown after exactly cycle openings.
        assertEquals(0, InterstitialAd.shownCountForTest());
        openArticle(list);
        assertEquals(1, InterstitialAd.shownCountForTest());
        // Closing the ad starts the count again.
        assertTrue(!PreferencesHelper.INSTANCE.isNeedFullscreenAdsShow(list));

        // Records a com.ads.disable purchase as DISABLE_ADS, built from the JSON the billing
        // library's Purchase constructor reads.
        PreferencesHelper.savePurchase(new com.android.billingclient.api.Purchase(
                "{\"productId\":\"com.ads.disable\",\"purchaseToken\":\"token-1\",\"purchaseState\":0}", "sig"),
                PreferencesHelper.Purchase.DISABLE_ADS, true);
        // cycle + 1 openings make the interstitial due again, as isNeedFullscreenAdsShow confirms,
        // yet the shown count stays at one because of the purchase.
        for (int i = 0; i <= cycle; i++) {
            openArticle(list);
        }
        assertTrue(PreferencesHelper.INSTANCE.isNeedFullscreenAdsShow(list));
        assertEquals(1, InterstitialAd.shownCountForTest());
    }

    /** Rules come from the remote config's JSON; network entries go by their ecpm, disabled ones are skipped. */
    @Test
    public void rulesStartTheNamedNetworksAndTheBestEnabledInterstitialIsShown() throws Exception {
        InterstitialAd.fillLoadsForTest(true);
        // In these rules the Nobody classes are not networks the app starts and the 3.0 entry is
        // disabled, so among the rest the 2.0 unit "high" outranks the 1.0 unit "low"; "high" is
        // the unit expected to be shown, not the 9.0 or 3.0 ones.
        remoteAdsRules("[{\"maxRetry\":5,\"timeoutMs\":5000,"
                + "\"adsNetworksData\":[{\"classname\":\"AdsHelperAdMob\",\"params\":\"\",\"orderNum\":7},"
                + "{\"classname\":\"AdsHelperNobody\",\"orderNum\":1}],"
                + "\"adsNetworksInterstitial\":["
                + "{\"classname\":\"InterstitialAdsHelperAdMob\",\"ecpm\":1.0,\"params\":{\"unitId\":\"low\"}},"
                + "{\"classname\":\"InterstitialAdsHelperAdMob\",\"ecpm\":3.0,\"params\":{\"unitId\":\"top\"},\"is_disabled\":true},"
                + "{\"classname\":\"InterstitialAdsHelperAdMob\",\"ecpm\":2.0,\"params\":{\"unitId\":\"high\"}},"
                + "{\"classname\":\"InterstitialAdsHelperNobody\",\"ecpm\":9.0,\"params\":{\"unitId\":\"none\"}}]}]");
        // A plain activity is enough to supply the context and the weak reference the interstitial
        // call takes.
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdsManager ads = AdsManager.getAdsManagerInstance();
        // Emits true, the online case, to the init collector; Host.until then waits up to ten
        // seconds for isInit.
        launch((scope, c) -> new AdsInitCollector(false, ads, activity.getApplicationContext()).emit(true, c));
        Host.until(10000, ads::isInit);
        assertTrue(ads.isInit());
        assertEquals(AdsManager.StateAdsBanner.ShowBanner.INSTANCE, ads.getStateAdsBanner().getValue());
        // Only the network the rules name and the app knows is started, at the place the rules give.
        assertEquals(1, ads.getNetworks().size());
        NetworkManagerBase network = ads.getNetworks().iterator().next();
        assertEquals(AdsConst.NETWORKS.ADMOB, network.getNetwork());
        assertEquals(7, network.getOrderNum());

        // Advances the fullscreen counter by a whole cycle so the interstitial is due on the next
        // show request.
        for (int i = 0; i < MyApplication.instance.getDataSource().getAdsCycleCount(); i++) {
            PreferencesHelper.INSTANCE.incFullscreenAdsCycleCount(activity);
        }
        launch((scope, c) -> ads.showInterstitialAds(new WeakReference<>(activity), c));
        Host.idle(500);
        assertEquals("high", InterstitialAd.lastShownUnitForTest());
    }

    @Test
    public void rulesThatDoNotParseLeaveTheAdsUninitialisedAndOfflineStartsOnlyCrossPromo() throws Exception {
        // What the remote config holds when its rules file is missing.
        remoteAdsRules("{}");
        AdsManager ads = AdsManager.getAdsManagerInstance();
        Context context = RuntimeEnvironment.getApplication();
        // With "{}" the rules cannot be read as the list the manager expects, so even online
        // nothing is started and the banner state stays Init.
        launch((scope, c) -> new AdsInitCollector(false, ads, context).emit(true, c));
        Host.idle(300);
        assertTrue(!ads.isInit());
        assertTrue(ads.getNetworks().isEmpty());
        assertEquals(AdsManager.StateAdsBanner.Init.INSTANCE, ads.getStateAdsBanner().getValue());

        // Emitting false, the offline case, moves the banner state to Offline without initialising
        // any network.
        launch((scope, c) -> new AdsInitCollector(false, ads, context).emit(false, c));
        Host.until(10000, () -> ads.getStateAdsBanner().getValue() != AdsManager.StateAdsBanner.Init.INSTANCE);
        assertEquals(AdsManager.StateAdsBanner.Offline.INSTANCE, ads.getStateAdsBanner().getValue());
        assertTrue(!ads.isInit());
    }

    // ---- helpers for the ads tests (also used by the other ads test classes) ----

    /** The ads rules JSON the remote config holds (as if the server had sent it). */
    public static void remoteAdsRules(String json) throws Exception {
        // Writes the private field through reflection; getDataSource must return a RemoteConfig or
        // set throws IllegalArgumentException.
        Field rules = app.config.RemoteConfig.class.getDeclaredField("adsNetworksJson");
        rules.setAccessible(true);
        rules.set(MyApplication.instance.getDataSource(), json);
    }

    /** The system reports a network with internet, as when the device goes online. */
    public static void online() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Calls onAvailable on every callback registered with the ConnectivityManager, passing the
        // active network.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
    }

    /** The first start shows the award points screen; the user closes it. */
    public static void closeAwardDialog(ItemsListActivity list) throws Exception {
        // Polls up to five seconds; getDialog is checked because the fragment can be found before
        // its dialog exists.
        for (int i = 0; i < 50; i++) {
            Host.idle(100);
            DialogFragment award = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("awardDescriptionScreen");
            if (award != null && award.getDialog() != null) {
                // Closes the screen and returns; if it never appears the loop ends in an
                // AssertionError.
                award.getDialog().findViewById(R.id.closeButton).performClick();
                Host.idle(300);
                return;
            }
        }
        throw new AssertionError("the award screen was not shown");
    }

    /** Taps the first entry of the main list and lets the article screen it starts open and close. */
    public static void openArticle(ItemsListActivity list) throws Exception {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Forces a measure and a 1080 by 4000 layout so the first row exists as child 0 before it
        // is tapped.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        rows.getChildAt(0).findViewById(R.id.textTitle).performClick();
        Intent next = Host.runUntilNextActivity(RuntimeEnvironment.getApplication());
        assertNotNull(next);
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is only recorded, so the article activity is built from it, taken
        // through setup and then destroyed to return to the list.
        ActivityController<DetailActivity> article = Robolectric.buildActivity(DetailActivity.class, next).setup();
        Host.idle(300);
        article.pause().stop().destroy();
        // Taps on the list within half a second of the last one are ignored.
        Host.idle(600);
    }

    /** Runs a suspend call in the application scope (main thread); Host.idle lets it go on. */
    public static void launch(Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> block) {
        // Returns nothing to wait on, so callers wait by idling or by polling the state the block
        // changes.
        BuildersKt.launch(MyApplication.instance.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /** The texts of the text banners in res/raw/links, as the banner shows them. */
    public static Set<String> rawLinkTexts(Context context) throws Exception {
        Set<String> texts = new HashSet<>();
        try (InputStream in = context.getResources().openRawResource(R.raw.links)) {
            // The raw resource is a JSON array, read whole as UTF-8.
            JSONArray links = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < links.length(); i++) {
                JSONObject link = links.getJSONObject(i);
                if ("text".equals(link.optString("bannerType"))) {
                    // Html.fromHtml turns the definition markup into the plain text the banner's
                    // TextView holds, so the texts compare equal.
                    texts.add(Html.fromHtml(link.optString("definition")).toString());
                }
            }
        }
        return texts;
    }
}
