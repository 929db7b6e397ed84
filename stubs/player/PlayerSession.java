package player;

import java.util.ArrayDeque;
import loading.PlaybackError;

/** Stand-in for an ad/media SDK internal (renamed class): only the members this app's code calls. */
public class PlayerSession {
    /** Receives playback progress: percent, position and duration in seconds. */
    public interface ProgressListener {
        void onProgress(float percent, int positionSeconds, int durationSeconds);
    }

    public final ArrayDeque<Integer> positions = new ArrayDeque<>();
    public String logTag = "PlayerSession";
    public int hangCount;
    public float lastPercent;
    public ProgressListener progressListener;

    public void start() {}

    public void stop() {}

    public void fail(PlaybackError error) {}
}
