/*
 * Broadcast receiver whose behaviour is chosen by mode. Mode 0 writes the screen on/off state into
 * ScreenStateMonitor.screenOn under the class lock, then calls onScreenStateChanged on the client
 * of every WebClientEntry in ScreenStateMonitor.receivers while holding that map's lock. Any other
 * mode maps the HDMI audio plug state onto CommonUtils.defaultLevel.
 */
package vast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collection;
import java.util.Iterator;
import java.util.WeakHashMap;

import app.utils.CommonUtils;
import webclient.WebClientEntry;

public final class ScreenStateReceiver extends BroadcastReceiver {

    public final int mode;

    public ScreenStateReceiver(int mode) {
        this.mode = mode;
    }

    // Mode 0 tracks screen on/off, any other mode tracks the HDMI audio plug state
    @Override
    public final void onReceive(Context context, Intent intent) {
        WebClientEntry it;
        switch (mode) {
            case 0:
                synchronized (ScreenStateMonitor.class) {
                    // Any action other than SCREEN_ON, including SCREEN_OFF, sets screenOn to
                    // false.
                    ScreenStateMonitor.screenOn = "android.intent.action.SCREEN_ON".equals(intent.getAction());
                }
                WeakHashMap map = ScreenStateMonitor.receivers;
                // Held for the whole loop, so other threads can't add or remove entries while
                // callbacks run.
                synchronized(map) {
                    Collection collection = map.values();
                    Iterator iterator  = collection.iterator();

                    while(iterator.hasNext()) {
                        it = (WebClientEntry)iterator.next();
                        boolean value = ScreenStateMonitor.registered;
                        it.client.onScreenStateChanged();
                    }
                }
                return;
            default:
                if ("android.media.action.HDMI_AUDIO_PLUG".equals(intent.getAction())) {
                    // Defaults to -1 when the extra is absent; only 0 (unplugged) and 1 (plugged)
                    // change the level, and any other value leaves it as it is.
                    int extra = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", -1);
                    if (extra == 0) {
                        // For example, an extra of 0 sets level 1 and an extra of 1 sets level 2.
                        CommonUtils.defaultLevel = 1;
                    } else if (extra == 1) {
                        CommonUtils.defaultLevel = 2;
                    }
                }
        }
    }
}
