package io.bidmachine.media3.exoplayer;

import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.VideoSize;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry) media library: only the members this app's code calls. */
public final class t_2 {
    public static final class b {
        public static void d(DeviceInfo deviceInfo, Player.Listener listener) {
        }

        public static void h(b owner, Player.Listener listener) {
        }

        public static void e(VideoSize videoSize, Player.Listener listener) {
        }
    }
}
