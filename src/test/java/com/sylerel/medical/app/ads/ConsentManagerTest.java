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
        for (int i = 0; i < 50 && dialog == null; i++) {
            Host.idle(100);
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
                dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        assertTrue("no privacy dialog", dialog != null);
        String policy;
        try (InputStream in = list.getAssets().open("privacy.html")) {
            policy = Html.fromHtml(new String(in.readAllBytes(), StandardCharsets.UTF_8)).toString();
        }
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(policy.trim(), message.getText().toString().trim());
        assertFalse(StaticData.isPrivacyPolicyAccepted());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(300);
        assertFalse(dialog.isShowing());
        assertTrue(StaticData.isPrivacyPolicyAccepted());
    }
}
