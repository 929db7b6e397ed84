/*
 * Sends path-only links through DeepLinkActivity, which must finish at once and start the next
 * screen; route returns that started intent. A premium path must lead to PremiumBayActivity
 * carrying the sale id. A page path leads to the start screen, which must go on to the list and
 * then to the entry's detail page. A home path leads to the start screen with no page extra.
 */
package com.sylerel.medical.app.ui.deeplinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import com.sylerel.medical.app.ui.detailscreen.DetailActivity;
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity;
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity;
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Host;

/** Links without appURL go through the router: home, the premium screen, or a page. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRoutesTest {
    /**
     * Asserts that the router finishes itself. The returned intent is null if nothing was started,
     * and callers then fail when they read its component.
     */
    static Intent route(String path) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeepLinkActivity router = Host.start(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://links.example/" + path)).setClass(app, DeepLinkActivity.class));
        Host.idle(300);
        assertTrue(router.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPremiumLinkOpensThePremiumScreenWithItsSale() throws Exception {
        // Both billing singletons are static, so they are set to null here and the premium screen
        // is not built on instances left by an earlier test.
        app.billing.BillingManager.instance = null;
        com.sylerel.medical.app.billingrepo.localbilling.LocalBillingDb.Companion.setInstance(null);
        Host.openMainList();
        Intent next = route("premium/sale1");
        assertEquals(PremiumBayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sale1", next.getStringExtra("saleid"));
        // The premium screen must stay open when started with the routed intent.
        assertFalse(Host.start(PremiumBayActivity.class, next).isFinishing());
    }

    @Test
    public void aPageLinkOpensThatEntryThroughTheStartScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = route("page/en/monarch");
        assertEquals(FirstPrepare.class.getName(), start.getComponent().getClassName());

        Host.start(FirstPrepare.class, start);
        // The start screen's next activity must be the list, which is then started so it can open
        // the linked entry.
        Intent list = Host.runUntilNextActivity(app);
        assertEquals(ItemsListActivity.class.getName(), list.getComponent().getClassName());
        Host.start(ItemsListActivity.class, list);
        Intent page = null;
        // Polls up to 100 rounds of 100 ms for the list to start the entry's page.
        for (int i = 0; i < 100 && page == null; i++) {
            Host.idle(100);
            page = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(page);
        assertEquals(DetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(6, page.getIntExtra("item_id", -1)); // Monarch
    }

    @Test
    public void aHomeLinkOpensTheStartScreenWithNoPage() throws Exception {
        Intent next = route("home");
        assertEquals(FirstPrepare.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("page_internal_url"));
    }
}
