/*
 * Drives the about screen's rows. Two rows must open a dialog whose WebView loads a bundled asset
 * page, the contact row must start a mailto send, and the store row must start a view intent
 * containing the package name. shownPage clicks a row, lets the looper run, reads the latest
 * dialog's WebView URL and dismisses that dialog before returning.
 */
package com.sylerel.medical.app.ui.aboutscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * Depth-first search of the view tree. Returns the first WebView met, or null when the subtree
     * holds none.
     */
    static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /**
     * Fails on assertTrue if the row showed no dialog. Dismissing before returning leaves no
     * dialog open when the next row is tried.
     */
    static String shownPage(AboutActivity about, int row) throws Exception {
        about.findViewById(row).performClick();
        Host.idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String url = shadowOf(findWebView(dialog.getWindow().getDecorView())).getLastLoadedUrl();
        dialog.dismiss();
        return url;
    }

    @Test
    public void rowsShowThePolicyAndLicencesAndOpenMailAndStore() throws Exception {
        AboutActivity about = Host.start(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));

        assertEquals("file:///android_asset/privacy.html", shownPage(about, R.id.privacy_policy_txt));
        // The asset itself must exist and mention privacy, not just be named in the loaded URL.
        try (InputStream in = about.getAssets().open("privacy.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).toLowerCase().contains("privacy"));
        }
        assertEquals("file:///android_asset/open_source_licenses.html", shownPage(about, R.id.open_sources_licenses_txt));

        about.findViewById(R.id.contact_us_txt).performClick();
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The mail intent may arrive wrapped in a chooser, so the inner EXTRA_INTENT is unwrapped
        // before the action and scheme are checked.
        if (Intent.ACTION_CHOOSER.equals(mail.getAction())) mail = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        about.findViewById(R.id.app_in_google_play_txt).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().contains(about.getPackageName()));
    }
}
