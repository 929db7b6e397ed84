/*
 * Keeps one process-wide screen state. register reads the current state from PowerManager, then
 * registers the single mode-0 ScreenStateReceiver for screen on/off broadcasts on the application
 * context. From then on the receiver updates screenOn and notifies the entries in receivers, and
 * registered stops a second registration.
 */
package vast;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PowerManager;

import java.util.WeakHashMap;

public abstract class ScreenStateMonitor {

    /**
     * Weak keys, so entries disappear once their keys are collected; the receiver locks this map
     * while iterating and casts each value to WebClientEntry.
     */
    public static final WeakHashMap receivers = new WeakHashMap();
    public static final ScreenStateReceiver receiver = new ScreenStateReceiver(0);
    public static final IntentFilter filter = new IntentFilter();
    public static boolean registered;
    public static boolean screenOn;

    public static synchronized void register(Context context) {
        // The method already synchronizes on this class, so the inner check and lock re-enter the
        // same monitor.
        if (!ScreenStateMonitor.registered) {
            Class c = ScreenStateMonitor.class;
            synchronized (c) {
                if (!ScreenStateMonitor.registered) {
                    ScreenStateMonitor.screenOn = ((PowerManager) context.getSystemService("power")).isScreenOn();

                    Context appCtx = context.getApplicationContext();
                    appCtx.registerReceiver(receiver, filter);

                    // Set only after registerReceiver returns; if that call throws, a later
                    // register call tries again.
                    ScreenStateMonitor.registered = true;
                }
            }
        }
    }

    static {
        // Filled once at class load, before any register call can use the filter.
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
    }
}
