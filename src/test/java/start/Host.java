/*
 * Every screen goes through start, which calls startEagerProviders before building the activity,
 * so each test's new Application is prepared once before any of its screens runs. The static
 * startedFor field is the only state shared across calls: it remembers the Application last
 * prepared, so later starts in the same test skip the reset. idle, until, runUntilNextActivity and
 * openMainList all move the main looper on in 100 ms steps, with 20 ms of real sleep between
 * steps. openMainList chains the pieces: the launcher activity, the intent it starts, then the
 * list screen, waited on until its adapter has rows.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import app.billing.BillingManager;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part that Robolectric leaves to the caller: runs the main looper (and lets the app's
 * background threads work), starts the services the app asks for, and hands back the next
 * activity the app starts.
 */
public final class Host {
    private Host() {
    }

    /**
     * Robolectric's setup() runs create, start, postCreate and resume and makes the activity
     * visible, so the returned activity is resumed; the providers are made first so they exist
     * before its onCreate runs.
     */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        startEagerProviders();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Robolectric makes a manifest's content providers only when they are first asked; Android
     * makes them at the start of the process. The start-up provider of the AndroidX libraries
     * (the process lifecycle) is asked by nobody, so the host makes it here, once an app.
     * Each test gets a new Application but keeps the classes, so the singletons that a new
     * process would not have are dropped here too.
     */
    static void startEagerProviders() {
        Application app = RuntimeEnvironment.getApplication();
        // Compared by identity: Robolectric gives each test a new Application, so this branch runs
        // at a test's first start and not at later ones, which keep the singletons the first
        // screen made.
        if (startedFor != app) {
            startedFor = app;
            dropProcessSingletons();
            // The authority is the package name plus .androidx-startup, the one the AndroidX
            // startup library declares for this provider in the merged manifest.
            Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                    app.getPackageName() + ".androidx-startup");
        }
    }

    /**
     * Static, so it outlives each test's Application; it is null until the first start, so the
     * very first call always prepares.
     */
    private static Application startedFor;

    /** What a new process would not have; for tests that start screens without the host. */
    public static void dropProcessSingletons() {
        try {
            BillingManager.instance = null;
            com.sylerel.medical.app.billingrepo.localbilling.LocalBillingDb.Companion.setInstance(null);
            // The event bus would still reach the never-paused screens of earlier tests.
            set(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
            set(com.sylerel.medical.app.ads.AdsManager.class, "s_AdsManager", null);
            set(com.sylerel.medical.app.ads.ConsentManager.class, "instance", null);
            set(com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper.class, "printPdfForSession", false);
        } catch (ReflectiveOperationException e) {
            // A field that was renamed or removed fails here at once, rather than leaving an
            // earlier test's singleton in place.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Works on static fields only: Field.set ignores the null receiver for a static field and
     * throws NullPointerException for an instance one; getDeclaredField searches this class alone,
     * not its superclasses, and setAccessible lets private fields be written.
     */
    private static void set(Class<?> type, String field, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Lets the main looper and the app's background threads run for about ms milliseconds. */
    public static void idle(long ms) throws InterruptedException {
        // Counts in 100 ms steps, so ms is rounded up: idle(250) runs three steps, 300 ms of
        // looper time and about 60 ms of real sleep, while idle(0) runs none.
        for (long t = 0; t < ms; t += 100) {
            // idleFor moves the paused looper's clock forward 100 ms and runs every message that
            // falls due, including delayed posts that come due within the step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Looper time alone does not run other threads; this real sleep gives them time to
            // post results before the next step.
            Thread.sleep(20);
        }
    }

    /** Lets the app run until the condition holds; fails when it does not within about ms milliseconds. */
    public static void until(long ms, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before each step, so one that already holds returns at once;
        // until(1000, c) runs at most ten steps of 100 ms.
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 100) {
            idle(100);
        }
        // Tested once more after the last step, so a condition that turns true in the final step
        // still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Starts the app from its launcher, as a user does, and returns the main list with its rows shown. */
    public static com.sylerel.medical.app.ui.mainscreen.ItemsListActivity openMainList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // FirstPrepare is started with the intent the package manager resolves for the launcher
        // entry, as a tap on the app's icon would start it.
        start(com.sylerel.medical.app.ui.splashscreen.FirstPrepare.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Up to 200 steps, about 20 s of looper time, for the splash to start a screen; any
        // services it starts meanwhile are run too.
        Intent next = runUntilNextActivity(app);
        if (next == null) {
            throw new AssertionError("the splash opened no screen");
        }
        com.sylerel.medical.app.ui.mainscreen.ItemsListActivity list =
                start(com.sylerel.medical.app.ui.mainscreen.ItemsListActivity.class, next);
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(
                com.soft24hours.encyclopedia.butterflies.free.offline.R.id.recyclerView);
        // At most 100 steps, about 10 s of looper time, until the adapter is set and has a row; if
        // none come, the loop ends and the list is returned as it is.
        for (int i = 0; i < 100 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0); i++) {
            idle(100);
        }
        // A measure spec of 0 is UNSPECIFIED with size 0; the layout at 1080 by 4000 pixels that
        // follows makes the RecyclerView create and bind views for the rows that fit, so callers
        // can find them.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Runs until the app starts an activity (or about 20 s pass); returns its intent or null. */
    public static Intent runUntilNextActivity(Application app) throws Exception {
        // 200 steps of 100 ms give the 20 s of looper time; the real time spent is about 4 s of
        // sleep plus the work itself.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // One started service is taken per step and run through create and onStartCommand with
            // flags 0 and start id 1, since Robolectric only records startService calls; a second
            // one waits for the next step.
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                // The intent must name its component explicitly, and the named class must extend
                // Service, or asSubclass throws ClassCastException.
                Robolectric.buildService(
                        Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
            }
            // Services run before this check, so an activity started from a service's
            // onStartCommand is returned in the same step.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        // No activity after all 200 steps: openMainList turns this into an AssertionError, and
        // StartApp ends its loop on it.
        return null;
    }
}
