/*
 * Checks the rewarded gate in front of PDF export on an article screen. The article is opened from
 * the first list row and built from the intent the list started. The export menu item shows the
 * gate dialog, whose positive button asks for an ad and whose negative button spends award points.
 */
package app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;
import com.sylerel.medical.app.ads.AdsManagerTest;
import com.sylerel.medical.app.ui.detailscreen.DetailActivity;
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity;
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdsDialogTest {
    @Test
    public void pdfExportIsRefusedWithoutARewardAndUnlockedWithAwardPoints() throws Exception {
        ItemsListActivity list = Host.openMainList();
        AdsManagerTest.online();
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.getChildAt(0).findViewById(R.id.textTitle).performClick();
        Intent next = Host.runUntilNextActivity(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume so that its menu can be
        // clicked.
        DetailActivity article = Robolectric.buildActivity(DetailActivity.class, next).setup().get();
        Host.idle(500);

        // Watching an ad: the networks have none to show, so nothing is unlocked.
        AlertDialog dialog = openPdfExport(article);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(300);
        // No ad could be shown, so the only result is the toast and the feature stays locked.
        assertEquals(article.getString(R.string.not_showing_rewarded_ads), ShadowToast.getTextOfLatestToast());
        assertFalse(PreferencesHelper.INSTANCE.isPrintPdfActive());

        // With the points collected for entering the app, the award button buys the feature.
        int price = PreferencesHelper.INSTANCE.getPriceForFeature(3);
        Context app = RuntimeEnvironment.getApplication();
        // Setting the balance to exactly the price means a successful purchase leaves 0 points,
        // which the award check below relies on.
        app.getSharedPreferences(app.getPackageName() + ".settings.preferences_helper", Context.MODE_PRIVATE)
                .edit().putInt("award", price).commit();
        // The dialog is requested again because the first one was used for the ad attempt.
        dialog = openPdfExport(article);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle(300);
        assertFalse(dialog.isShowing());
        assertTrue(PreferencesHelper.INSTANCE.featureIsActivated(3));
        assertEquals(0, PreferencesHelper.INSTANCE.getAward());
        assertTrue(PreferencesHelper.INSTANCE.isPrintPdfActive());
    }

    /** Taps the PDF item of the article's menu; returns the rewarded dialog it shows. */
    private static AlertDialog openPdfExport(DetailActivity article) throws Exception {
        shadowOf(article).clickMenuItem(R.id.action_pdf);
        Host.idle(300);
        // The cast assumes the gate is an AppCompat alert dialog. The showing check rules out an
        // earlier, dismissed one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
