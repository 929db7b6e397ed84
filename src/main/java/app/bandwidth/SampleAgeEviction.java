/*
 * One small object that plays three callback roles, each reading the shared target and value
 * fields in its own way. shouldEvictSample treats target as a Clock and passes it, value and the
 * sample deque to SlidingWeightedAverageBandwidthStatistic.a. The callback a passes target, value
 * and its argument to r0_2.t. get chooses its static call by kind.
 */
package app.bandwidth;

import com.applovin.impl.gc;
import com.applovin.impl.r0_2;
import com.applovin.impl.s0;

import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader;
import io.bidmachine.ads.networks.gam_dynamic.y_2;
import io.bidmachine.media3.common.util.Clock;
import io.bidmachine.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.Deque;

public final class SampleAgeEviction implements SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction, gc.a_2, LazyValue {
   public final int kind;
   public final long value;
   public final Object target;

   /**
    * Used to build an eviction function: the Clock is stored as target and kind is fixed at 0, so
    * get on such an instance would fall to the WaterfallLoader branch.
    */
   public SampleAgeEviction(long value, Clock clock) {
      this.kind = 0;
      this.value = value;
      this.target = clock;
   }

   /**
    * target must have the type that the method to be called casts it to; kind matters only to get.
    */
   public SampleAgeEviction(Object target, long value, int kind) {
      this.kind = kind;
      this.target = target;
      this.value = value;
   }

   public void a(Object obj) {
      r0_2.t((s0.a_2)this.target, this.value, (s0)obj);
   }

   public Object get() {
      Object result;
      switch (this.kind) {
         case 2:
            result = y_2.e((y_2)this.target, this.value);
            break;
         default:
            result = WaterfallLoader.d((WaterfallLoader)this.target, this.value);
      }

      return result;
   }

   public boolean shouldEvictSample(Deque samples) {
      // Only valid when target is a Clock, as the two-argument constructor ensures.
      return SlidingWeightedAverageBandwidthStatistic.a(this.value, (Clock)this.target, samples);
   }
}
