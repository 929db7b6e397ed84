/*
 * Checks which cross-promo banner shows: with no cached links file the banner text comes from the
 * app's raw links, and once a cached file is written its entries are used instead. Each showBanner
 * call builds a new manager, initialises it, creates a banner in the frame and shows it, each step
 * a coroutine on the application scope whose completion run waits for.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;
import com.sylerel.medical.app.ads.AdsManagerTest;
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.helper.JsonHelper;
import com.sylerel.medical.app.application.MyApplication;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerCrossPromoTest {
    /**
     * Of the three cached entries, one is a glide picture banner, which is not expected to show
     * offline, and id 79 is an interstitial, so only the text banner "Cached offer" can be chosen.
     */
    private static final String CACHED = "[{\"adType\":\"banner\",\"id\":77,\"bannerType\":\"glide\",\"applicationId\":\"a\","
            + "\"uri\":\"https://example.org/a\",\"bannerUrl\":\"https://example.org/a.png\",\"priority\":\"HIGH\",\"definition\":\"Picture\"},"
            + "{\"adType\":\"interstitial\",\"id\":79,\"bannerType\":\"text\",\"applicationId\":\"c\",\"uri\":\"!premium/sale1\","
            + "\"priority\":\"HIGH\",\"definition\":\"Not a banner\"},"
            + "{\"adType\":\"banner\",\"id\":78,\"bannerType\":\"text\",\"applicationId\":\"b\",\"uri\":\"!premium/sale1\","
            + "\"priority\":\"LOW\",\"definition\":\"Cached offer\"}]";

    /** Offline (the test device), so only text banners may show. */
    @Test
    public void withoutACachedFileTheAppsLinksShowAndACachedFileWinsOverThem() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);

        // No cached file exists yet, so the text must be one of the raw links' texts.
        String fromRaw = showBanner(frame);
        assertTrue(fromRaw, AdsManagerTest.rawLinkTexts(activity).contains(fromRaw));

        // The file an earlier download of the links left behind.
        run(BuildersKt.async(MyApplication.instance.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, c) -> JsonHelper.INSTANCE.setJsonToFile(activity, CACHED, c)));
        // After the cached file is written and its write awaited, five fresh managers must all
        // pick the same entry, so the choice does not vary among the cached entries.
        for (int i = 0; i < 5; i++) {
            assertEquals("Cached offer", showBanner(frame));
        }
    }

    /** A new cross-promo manager loads its links and shows its first banner in the frame; returns its text. */
    private static String showBanner(FrameLayout frame) throws Exception {
        // A new manager every call, so each call reads the links again instead of reusing a loaded
        // list.
        NetworkManagerCrossPromo crossPromo = new NetworkManagerCrossPromo();
        run(BuildersKt.async(MyApplication.instance.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, c) -> crossPromo.init(frame.getContext(), c)));
        // The click callback passed to createBanner does nothing and returns Unit.
        CrossPromoBanner banner = run(BuildersKt.async(MyApplication.instance.getScope(), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, c) -> crossPromo.createBanner(frame, () -> Unit.INSTANCE, c)));
        // Cleared after the banner is created and before it is shown, so any earlier banner's view
        // is gone and the text view found below belongs to the new banner.
        frame.removeAllViews();
        run(BuildersKt.async(MyApplication.instance.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, c) -> banner.show(c)));
        TextView text = frame.findViewById(R.id.text_crosspromo);
        return text.getText().toString();
    }

    private static <T> T run(Deferred<T> call) throws Exception {
        // Polls up to ten seconds; getCompleted returns the value or rethrows the coroutine's
        // failure.
        Host.until(10000, call::isCompleted);
        return call.getCompleted();
    }
}
