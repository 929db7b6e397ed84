/*
 * A subtitle holding at most one cue, shown from time zero onward. EMPTY holds no cue, yet it
 * still reports the same single event at time zero.
 */
package media.subtitle;

import io.bidmachine.media3.common.C;
import io.bidmachine.media3.common.text.Cue;
import io.bidmachine.media3.common.util.Assertions;
import io.bidmachine.media3.extractor.text.Subtitle;

import java.util.Collections;
import java.util.List;

public final class CueSubtitle implements Subtitle {

   public static final CueSubtitle EMPTY = new CueSubtitle();

   private final List<Cue> cues;

   public CueSubtitle(Cue cue) {
      this.cues = Collections.singletonList(cue);
   }

   private CueSubtitle() {
      cues = Collections.emptyList();
   }

   @Override
   public int getNextEventTimeIndex(long timeUs) {
      // Negative times point to the only event, index 0; from zero onward no event follows, so
      // timeUs 5 gives INDEX_UNSET.
      return timeUs < 0 ? 0 : C.INDEX_UNSET;
   }

   @Override
   public int getEventTimeCount() {
      return 1;
   }

   @Override
   public long getEventTime(int index) {
      Assertions.checkArgument(index == 0);
      return 0;
   }

   @Override
   public List<Cue> getCues(long timeUs) {
      return timeUs >= 0 ? cues : Collections.emptyList();
   }
}
