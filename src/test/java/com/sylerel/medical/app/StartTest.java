/*
 * Checks the launch path: the package's launcher intent names the splash activity, the splash
 * shows its round logo, and once it reports ready it has started the main list activity.
 */
package com.sylerel.medical.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity;
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsTheSplashAndOpensTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(FirstPrepare.class.getName(), launch.getComponent().getClassName());

        // The splash is started with the launcher intent itself, so it runs as it would from a
        // normal launch.
        FirstPrepare splash = Host.start(FirstPrepare.class, launch);
        assertNotNull(splash.findViewById(R.id.imageView_logo_round));

        // Runs the main looper until the splash starts another activity and returns that intent;
        // getReady must be true by then.
        Intent next = Host.runUntilNextActivity(app);
        assertTrue(splash.getReady());
        assertNotNull(next);
        assertEquals(ItemsListActivity.class.getName(), next.getComponent().getClassName());
    }
}
