/*
 * Wraps one long and passes it to three unrelated static helpers, one per implemented interface.
 * None of them read any other state, so each call depends on value alone.
 */
package app.bandwidth;

import io.bidmachine.W_2$a$a;
import io.bidmachine.media3.common.K_2;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.Deque;

public final class TimestampEviction implements SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction, LazyValue, SimpleBasePlayer.PositionSupplier {
   public final long value;

   public TimestampEviction(long value) {
      this.value = value;
   }

   public long get_2() {
      return K_2.c(this.value);
   }

   /**
    * Passes no clock, unlike the age-based eviction: the decision rests on value and the deque
    * contents alone.
    */
   public boolean shouldEvictSample(Deque samples) {
      return SlidingWeightedAverageBandwidthStatistic.b(this.value, samples);
   }

   public Object get() {
      return W_2$a$a.a(this.value);
   }
}
