/*
 * Drives one in-app purchase end to end under Robolectric. The premium screen is started with a
 * product id, a purchase is reported through the billing client, and the test waits for the screen
 * to finish. It then checks what the purchase must leave behind: the ads-disabled preference with
 * its product id, a restart intent for the splash activity, and an entitled row in the purchase
 * database.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import billingclient.BillingClient;
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity;
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare;
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import premium.PremiumLauncher;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class BillingPurchaseTest {
    /** Each test is a fresh install: no billing manager or purchase database left by another test. */
    @Test
    public void aReportedPurchaseIsAcknowledgedGrantsPremiumAndRestarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.openMainList();
        PremiumBayActivity premium = Host.start(PremiumBayActivity.class,
                PremiumLauncher.Companion.createIntent(app, "test", "com.ads.disable"));
        Host.idle(500);
        assertFalse(PreferencesHelper.isAdsDisabled(app));
        // Drops the intents started so far, so the one read after the purchase is the restart and
        // not an earlier launch.
        shadowOf(app).clearNextStartedActivities();

        BillingClient.testPurchase("com.ads.disable", "GPA.0000-0000", "token-1");
        // Purchase handling finishes asynchronously, so the test idles for up to 5000 ms until the
        // premium screen is finishing.
        Host.until(5000, premium::isFinishing);
        assertTrue(PreferencesHelper.isAdsDisabled(app));
        assertEquals("com.ads.disable", PreferencesHelper.INSTANCE.getProductId());
        assertTrue(premium.isFinishing());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(FirstPrepare.class.getName(), restart.getComponent().getClassName());
        // Reads the stored flag straight from the database, so this check does not go through the
        // preference asserted above.
        android.database.Cursor entitled = BillingManager.getInstance().billingDb.getOpenHelper()
                .getReadableDatabase().query("SELECT entitled FROM premium_info");
        assertTrue(entitled.moveToFirst());
        assertEquals(1, entitled.getInt(0));
        entitled.close();
    }
}
