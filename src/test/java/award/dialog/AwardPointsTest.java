/*
 * Checks the award points flow on first start: the main list shows the award dialog once the
 * privacy dialog is accepted, the user holds one point, and spending it under a temporarily
 * replaced remote reward config switches on one feature while a feature priced above the balance
 * is refused. The reward config lives in a shared singleton, so the original is restored in a
 * finally block.
 */
package award.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import app.config.RemoteConfig;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;
import com.sylerel.medical.app.ads.ConsentManagerTest;
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity;
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper;
import com.sylerel.medical.app.utils.remoteConfig.models.RewardByEnterAppConfig;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class AwardPointsTest {
    @Test
    public void enteringTheAppEarnsPointsThatSwitchOnAFeatureAndTooFewAreRefused() throws Exception {
        ItemsListActivity list = Host.openMainList();
        AwardDescriptionDialog dialog = null;
        // Polls up to 50 times at 100 ms, about five seconds, because the award dialog only
        // appears after the privacy dialog, which is accepted inside the same loop.
        for (int i = 0; i < 50 && dialog == null; i++) {
            Host.idle(100);
            dialog = (AwardDescriptionDialog) list.getSupportFragmentManager().findFragmentByTag("awardDescriptionScreen");
            androidx.appcompat.app.AlertDialog privacy = ConsentManagerTest.privacyDialog(list);
            if (dialog == null && privacy != null) {
                // the privacy policy comes first: the user accepts it
                privacy.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        assertNotNull("the first start shows the award dialog", dialog);
        View view = dialog.getView();
        // A first start credits exactly one point, and the dialog's total text shows it.
        assertEquals(1, PreferencesHelper.INSTANCE.getAward());
        assertTrue(((TextView) view.findViewById(R.id.allAward)).getText().toString().contains("1"));

        // the remote config makes clearing the history cost what one entry earned
        RemoteConfig config = RemoteConfig.Companion.getInstance();
        RewardByEnterAppConfig defaults = config.getRewardConfig();
        // The test relies on the map pricing feature 1, clearing history, at 1 point and feature
        // 10, full-text search, at 10; with a balance of 1 the first purchase leaves 0 and the
        // second cannot be afforded.
        config.setRewardConfig(new RewardByEnterAppConfig(1, Map.of(1, 1, 2, 3, 3, 5, 10, 10)));
        try {
            view.findViewById(R.id.clearHistoryButton).performClick();
            Host.idle(300);
            assertTrue(PreferencesHelper.INSTANCE.featureIsActivated(1));
            // 1 - 1 = 0 points remain after the purchase.
            assertEquals(0, PreferencesHelper.INSTANCE.getAward());
            assertEquals(View.VISIBLE, view.findViewById(R.id.clearHistoryEnabled).getVisibility());

            view.findViewById(R.id.fullsearchButton).performClick();
            Host.idle(300);
            // With 0 points against a price of 10 the feature stays off, the refusal message
            // appears and the button stays available for a later try.
            assertFalse(PreferencesHelper.INSTANCE.featureIsActivated(10));
            assertEquals(View.VISIBLE, view.findViewById(R.id.fulltextsearchMessage).getVisibility());
            assertEquals(View.VISIBLE, view.findViewById(R.id.fullsearchButton).getVisibility());
        } finally {
            // Puts back the original config so later tests in the same process see the default
            // prices.
            config.setRewardConfig(defaults);
        }
    }
}
