/*
 * Adapts NetworkTypeObserver callbacks to the static network-change handler of one of two
 * bandwidth meter types, so a single listener class can serve both meters.
 */
package app.bandwidth;

import io.bidmachine.media3.common.util.NetworkTypeObserver;
import io.bidmachine.media3.exoplayer.upstream.DefaultBandwidthMeter;
import io.bidmachine.media3.exoplayer.upstream.experimental.ExperimentalBandwidthMeter;

public final class BandwidthListener implements NetworkTypeObserver.Listener {
   // 0 forwards to an ExperimentalBandwidthMeter, anything else to a DefaultBandwidthMeter.
   public final int kind;
   public final Object meter;

   /**
    * meter must be the class that kind selects; a mismatch is not caught here and only shows up as
    * a ClassCastException on the first network type change.
    */
   public BandwidthListener(Object meter, int kind) {
      this.kind = kind;
      this.meter = meter;
   }

   /**
    * Runs on every network type change and hands the new type, unchanged, to the meter's handler
    * together with the meter itself.
    */
   public final void onNetworkTypeChanged(int networkType) {
      switch (this.kind) {
         case 0:
            ExperimentalBandwidthMeter.a((ExperimentalBandwidthMeter)this.meter, networkType);
            break;
         default:
            DefaultBandwidthMeter.a((DefaultBandwidthMeter)this.meter, networkType);
      }

   }
}
