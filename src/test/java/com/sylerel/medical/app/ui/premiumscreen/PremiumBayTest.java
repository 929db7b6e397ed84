/*
 * Robolectric test of the premium screen opened from the main list's drawer. It waits for the
 * price to load onto the buy button, taps it without a purchase going through, and checks that ads
 * stay on, the screen stays open and the button stays usable.
 */
package com.sylerel.medical.app.ui.premiumscreen;

import app.detail.actions.ListsTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity;
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class PremiumBayTest {
    /** Each test is a fresh install: no billing manager or purchase database left by another test. */
    @Test
    public void drawerPremiumShowsThePriceAndAnUnpaidBuyLeavesAdsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ItemsListActivity list = Host.openMainList();
        // Drops the intents started while the main list opened, so the next intent read is the one
        // from the drawer tap.
        shadowOf(app).clearNextStartedActivities();
        ListsTest.drawer(list, 1000);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PremiumBayActivity.class.getName(), next.getComponent().getClassName());

        PremiumBayActivity premium = Host.start(PremiumBayActivity.class, next);
        Button buy = premium.findViewById(R.id.bayButton);
        // The price reaches the button only after loading, so this polls for up to 5 s. The
        // assertion after it reports the actual text if the price never arrived.
        Host.until(5000, () -> buy.getText().toString().contains("$2.99"));
        assertTrue(buy.getText().toString(), buy.getText().toString().contains("$2.99"));
        assertTrue(buy.isEnabled());

        // No purchase completes after this click, so the ads flag must stay off and the activity
        // must not finish.
        buy.performClick();
        Host.idle(1000);
        assertFalse(PreferencesHelper.isAdsDisabled(app));
        assertFalse(premium.isFinishing());
        assertTrue(buy.isEnabled());
    }
}
