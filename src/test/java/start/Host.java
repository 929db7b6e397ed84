package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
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

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        startEagerProviders();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Robolectric makes a manifest's content providers only when they are first asked; Android
     * makes them at the start of the process. The start-up provider of the AndroidX libraries
     * (the process lifecycle) is asked by nobody, so the host makes it here, once an app.
     */
    static void startEagerProviders() {
        Application app = RuntimeEnvironment.getApplication();
        if (startedFor != app) {
            startedFor = app;
            Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                    app.getPackageName() + ".androidx-startup");
        }
    }

    private static Application startedFor;

    /** Runs until the app starts an activity (or about 20 s pass); returns its intent or null. */
    public static Intent runUntilNextActivity(Application app) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                Robolectric.buildService(
                        Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }
}
