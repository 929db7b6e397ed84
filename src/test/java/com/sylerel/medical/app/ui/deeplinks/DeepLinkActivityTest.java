/*
 * Starts DeepLinkActivity with view intents whose appURL query names an entry, and once with a
 * bare intent. A named entry must route to DetailActivity, whose toolbar title is polled until it
 * reads the entry. A second link is then delivered to that same page through newIntent. An intent
 * without data must start the package's launcher component.
 */
package com.sylerel.medical.app.ui.deeplinks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import com.sylerel.medical.app.ui.detailscreen.DetailActivity;
import com.sylerel.medical.app.ui.detailscreen.DetailActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {
    /**
     * appUrl is appended to the query unescaped, so callers pass plain lowercase names such as
     * monarch.
     */
    static Intent deepLink(String appUrl) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/open?appURL=" + appUrl))
                .setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity.class);
    }

    @Test
    public void aLinkWithAnEntryOpensItsPageAndAnOpenPageSwitchesToIt() throws Exception {
        Host.openMainList();
        Host.start(DeepLinkActivity.class, deepLink("monarch"));
        Host.idle(300);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric does not launch the started intent itself, so the detail page is built from
        // the captured intent and set up here.
        ActivityController<DetailActivity> page = Robolectric.buildActivity(DetailActivity.class, next).setup();
        Host.until(20000, () -> "Monarch".contentEquals(page.get().getToolbarTitle().getText()));
        assertEquals("Monarch", page.get().getToolbarTitle().getText().toString());

        // A second link reaches the open page (single top) through onNewIntent.
        Host.start(DeepLinkActivity.class, deepLink("comma"));
        Host.idle(300);
        // The router's next started intent goes to the existing page through newIntent instead of
        // building a second page.
        page.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Host.until(20000, () -> "Comma".contentEquals(page.get().getToolbarTitle().getText()));
        assertEquals("Comma", page.get().getToolbarTitle().getText().toString());
    }

    @Test
    public void aLinkWithoutDataOpensTheLauncher() throws Exception {
        Host.start(DeepLinkActivity.class, new Intent(RuntimeEnvironment.getApplication(), DeepLinkActivity.class));
        Host.idle(300);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Compares only components: the started intent must target the same activity as the
        // package's launch intent.
        assertEquals(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()).getComponent(),
                next.getComponent());
    }
}
