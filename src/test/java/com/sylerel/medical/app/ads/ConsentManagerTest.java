/*
 * Checks first-start consent handling: offline, consent init ends without a form and the ads
 * banner state is Offline, while the main list shows the privacy policy dialog; accepting it
 * dismisses the dialog and records acceptance in StaticData. privacyDialog finds that dialog by
 * comparing its message with the privacy.html asset and is shared with other tests.
 */
package com.sylerel.medical.app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.text.Html;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.sylerel.medical.app.data.models.StaticData;
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {
    /** Offline first start: consent is not required, and the main list asks to accept the privacy policy. */
    @Test
    public void firstStartShowsThePrivacyPolicyAndAcceptingItIsKept() throws Exception {
        ItemsListActivity list = Host.openMainList();
        // Consent init from the splash ended with "not required": ads were started without a form.
        assertEquals(AdsManager.StateAdsBanner.Offline.INSTANCE,
                AdsManager.getAdsManagerInstance().getStateAdsBanner().getValue());

        AlertDialog dialog = null;
        // Polls about five seconds because the dialog is shown some time after the list opens.
        for (int i = 0; i < 50 && dialog == null; i++) {
            Host.idle(100);
            dialog = privacyDialog(list);
        }
        assertTrue("no privacy dialog", dialog != null);
        // Acceptance is not recorded until the positive button is pressed.
        assertFalse(StaticData.isPrivacyPolicyAccepted());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(300);
        assertFalse(dialog.isShowing());
        assertTrue(StaticData.isPrivacyPolicyAccepted());
    }

    /**
     * The shown dialog whose text is the privacy policy of the assets, or null. Other dialogs of a
     * first start (the full-text offer once its pack is unpacked) may come after it.
     */
    public static AlertDialog privacyDialog(android.content.Context context) throws Exception {
        String policy;
        try (InputStream in = context.getAssets().open("privacy.html")) {
            // The asset's HTML is converted to plain text and trimmed, as the dialog message is
            // below, so both sides compare as displayed text.
            policy = Html.fromHtml(new String(in.readAllBytes(), StandardCharsets.UTF_8)).toString().trim();
        }
        // Scans every dialog Robolectric recorded and considers only AlertDialogs still showing,
        // so a dismissed privacy dialog yields null.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()) {
                TextView message = shown.findViewById(android.R.id.message);
                // Dialogs without a standard message view are skipped.
                if (message != null && policy.equals(message.getText().toString().trim())) {
                    return (AlertDialog) shown;
                }
            }
        }
        return null;
    }
}
