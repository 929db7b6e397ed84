/*
 * Robolectric tests of PreferencesHelper's premium flag and reward prices. One test checks that
 * neither a refused acknowledgement, a direct save with false, nor a purchase of an unsold product
 * turns ads off. The other reads prices and days-to-reward from the default reward config. It then
 * swaps in a small config on the shared RemoteConfig singleton and restores the defaults in
 * finally, so later tests see the usual prices.
 */
package com.sylerel.medical.app.utils.InAppBilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.billing.BillingManager;
import app.billing.PurchaseSettingsCallback;
import app.config.RemoteConfig;
import billingclient.BillingClient;
import billingclient.BillingResult;
import com.android.billingclient.api.Purchase;
import com.sylerel.medical.app.utils.remoteConfig.models.RewardByEnterAppConfig;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class PreferencesHelperTest {
    /** Each test is a fresh install: no billing manager or purchase database left by another test. */
    private static final PreferencesHelper prefs = PreferencesHelper.INSTANCE;

    @Test
    public void aPurchaseNotAcknowledgedOrOfAnUnknownProductIsNotPremium() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Opening the main list starts the app, so the billing manager used below exists.
        Host.openMainList();
        // A purchased state with acknowledged false, built from the purchase JSON and a signature
        // string.
        Purchase purchase = new Purchase("{\"productId\":\"com.ads.disable\",\"purchaseToken\":\"t-9\",\"purchaseState\":0,"
                + "\"acknowledged\":false}", "sig");
        // the store refuses the acknowledgement: nothing is granted
        new PurchaseSettingsCallback(BillingManager.getInstance(), purchase)
                .onBillingResult(new BillingResult(8, "Item not owned."));
        assertFalse(PreferencesHelper.isAdsDisabled(app));
        // Saving it directly with false as the last argument still leaves ads enabled.
        PreferencesHelper.savePurchase(purchase, PreferencesHelper.Purchase.DISABLE_ADS, false);
        assertFalse(PreferencesHelper.isAdsDisabled(app));

        // a product the app does not sell is acknowledged by the store but grants nothing
        BillingClient.testPurchase("some.other.product", "GPA.1", "t-10");
        // Gives the test purchase time to be acknowledged and processed before the flag is read.
        Host.idle(1000);
        assertFalse(PreferencesHelper.isAdsDisabled(app));
    }

    @Test
    public void pricesComeFromTheRewardConfigAndDaysRoundUp() {
        // Default prices by feature number: 1 costs 3, 3 costs 5, 10 costs 10, and 7 has no price,
        // which reads as 0.
        assertEquals(3, prefs.getPriceForFeature(1));
        assertEquals(5, prefs.getPriceForFeature(3));
        assertEquals(10, prefs.getPriceForFeature(10));
        assertEquals(0, prefs.getPriceForFeature(7));
        // With the default config, the days for a price-10 feature equal 10 minus the current
        // award.
        assertEquals(10 - prefs.getAward(), prefs.predictDaysToReward(10));

        RemoteConfig config = RemoteConfig.Companion.getInstance();
        RewardByEnterAppConfig defaults = config.getRewardConfig();
        try {
            // The test config holds 3 and prices for only features 1 and 10, so feature 7 is again
            // priced 0.
            config.setRewardConfig(new RewardByEnterAppConfig(3, Map.of(1, 3, 10, 10)));
            // Read after the config swap, so the expected values below use the award under the
            // test config.
            int award = prefs.getAward();
            // (10 - award + 2) / 3 is ceiling division of the remaining points by 3. For example,
            // award 4 gives (10 - 4 + 2) / 3 = 2, the same as ceil(6 / 3).
            assertEquals((10 - award + 2) / 3, prefs.predictDaysToReward(10));
            assertEquals(0, prefs.predictDaysToReward(7));
            // Enabling feature 10 must fail here and leave it off.
            assertFalse(prefs.enableFeature(10));
            assertFalse(prefs.featureIsActivated(10));
        } finally {
            // Restores the shared singleton's defaults even when an assertion fails.
            config.setRewardConfig(defaults);
        }
    }
}
