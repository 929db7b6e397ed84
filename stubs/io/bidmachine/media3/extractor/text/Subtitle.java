package io.bidmachine.media3.extractor.text;

import io.bidmachine.media3.common.text.Cue;
import java.util.List;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public interface Subtitle {
    int getNextEventTimeIndex(long timeUs);
    int getEventTimeCount();
    long getEventTime(int index);
    List<Cue> getCues(long timeUs);
}
