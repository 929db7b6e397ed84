/*
 * Plays a video ad element through a Player that is created on the UI thread. load() posts player
 * creation there and asks the repository for the video; the loaded Uri is posted back to the UI
 * thread, set as the player source and prepared. Player callbacks pass through PlayerEventListener
 * to the optional VideoMeasurer, the EventTracker and the controller. Lifecycle calls are posted
 * to the UI thread as VideoActionTask ids that call back into the package-private player methods,
 * which all check the shared player field for null because it is empty before creation and after
 * release.
 */
package io.bidmachine.rendering.internal.adform.video;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import io.bidmachine.rendering.internal.AppConfig;
import io.bidmachine.rendering.internal.MediaControl;
import io.bidmachine.rendering.internal.adform.AdController;
import io.bidmachine.rendering.internal.adform.AdElement;
import io.bidmachine.rendering.internal.adform.video.player.Player;
import io.bidmachine.rendering.internal.adform.video.player.PlayerFactory;
import io.bidmachine.rendering.internal.adform.video.player.PlayerListener;
import io.bidmachine.rendering.internal.event.EventTracker;
import io.bidmachine.rendering.internal.repository.LoadCallback;
import io.bidmachine.rendering.internal.repository.ResourceRepository;
import io.bidmachine.rendering.measurer.VideoMeasurer;
import io.bidmachine.rendering.model.AdElementParams;
import io.bidmachine.rendering.model.Error;
import io.bidmachine.rendering.utils.UiUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class VideoElement extends AdElement implements MediaControl {

    /**
     * Null until createPlayer succeeds and again after releasePlayer; every use checks for null.
     */
    Player player;

    /**
     * May be null; every call to it is guarded.
     */
    private final VideoMeasurer measurer;

    public VideoElement(Context context,
                        ResourceRepository repository,
                        AdElementParams params,
                        AdController controller,
                        EventTracker events,
                        VideoMeasurer measurer) {
        super(context, repository, params, controller, events);
        this.measurer = measurer;
    }

    @Override
    public void load() {
        String source = getParams().getSource();
        if (TextUtils.isEmpty(source)) {
            // An empty source goes to the controller as onError, not onFailed, and no player is
            // made.
            reportError(new Error("Source is null or empty"));
            return;
        }

        UiUtils.onUiThread(this::createPlayer);
        // The fetch starts right after creation is posted; if the player is still null when the
        // Uri arrives, loadUri skips it.
        getRepository().loadVideo(getContext(), source, new SourceLoadListener());
    }

    @Override
    public void attach(ViewGroup container) {
        UiUtils.onUiThread(() -> attachToContainer(container));
    }

    @Override
    public void requestClose() {
        // Same as close(): posts id 3, which dismisses the player.
        close();
    }

    @Override
    public void pause() {
        UiUtils.onUiThread(new VideoActionTask(this, 4));
    }

    @Override
    public void resume() {
        // Id 0 calls play(), not resumeMedia(); resumeMedia() below uses id 2.
        UiUtils.onUiThread(new VideoActionTask(this, 0));
    }

    @Override
    public void onClick() {
        super.onClick();
        if (measurer != null) {
            measurer.onClicked();
        }
    }

    @Override
    public void close() {
        UiUtils.onUiThread(new VideoActionTask(this, 3));
    }

    @Override
    public void onMidpoint() {
        // Id 6 has no case of its own and reaches dispatchMidpoint through the default branch.
        UiUtils.onUiThread(new VideoActionTask(this, 6));
    }

    @Override
    public void resumeMedia() {
        UiUtils.onUiThread(new VideoActionTask(this, 2));
    }

    @Override
    public void destroy() {
        if (measurer != null) {
            // With a measurer, task 1 is given to its destroy call; that task posts id 5 through
            // releaseOnUiThread, which releases the player.
            measurer.destroy(new VideoActionTask(this, 1));
        } else {
            releaseOnUiThread();
        }
    }

    @Override
    public View getView() {
        // Null before the player is created and after it is released.
        return player != null ? player.getView() : null;
    }

    void startPlayback() {
        if (player != null) {
            player.play();
        }
    }

    void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    void resumePlayer() {
        if (player != null) {
            player.resumeMedia();
        }
    }

    void releasePlayer() {
        if (player != null) {
            player.release();
            // Clearing the field turns later actions into no-ops and makes getView return null.
            player = null;
        }
    }

    private void attachToContainer(ViewGroup container) {
        if (measurer != null && player != null) {
            measurer.onViewAddedToContainer(player.getView(), container);
        }
    }

    /**
     * Failures notify the measurer first and then the controller's onFailed, while reportError
     * below ends in onError.
     */
    private void reportFailure(Error error) {
        if (measurer != null) {
            measurer.onError(error);
        }
        getController().onFailed(this, error);
    }

    private void reportError(Error error) {
        if (measurer != null) {
            measurer.onError(error);
        }
        getController().onError(this, error);
    }

    void dispatchPlayerEvent() {
        if (player != null) {
            player.dismiss();
        }
    }

    void dispatchMidpoint() {
        if (player != null) {
            player.onMidpoint();
        }
    }

    private void createPlayer() {
        try {
            // The custom param "player" is passed to the factory; any throwable here, including
            // one from setListener or the measurer, is logged and sent through reportError.
            player = PlayerFactory.create(getContext(), getParams().getCustomParam("player"));
            player.setListener(new PlayerEventListener());
            if (measurer != null) {
                measurer.onViewCreated(player.getView());
            }
        } catch (Throwable t) {
            AppConfig.logError(t);
            reportError(Error.create(t));
        }
    }

    public class PlayerEventListener implements PlayerListener {

        /**
         * Flags belong to this listener instance, and createPlayer attaches a fresh one to each
         * player; the atomic compare-and-set lets one caller win even across threads.
         */
        private final AtomicBoolean completed = new AtomicBoolean(false);

        private final AtomicBoolean shown = new AtomicBoolean(false);

        /**
         * Called on the first resume only, so onShown reaches the measurer and controller once
         * per player, not each time playback resumes.
         */
        public void notifyShown() {
            if (measurer != null) {
                measurer.onShown();
            }
            getController().onShown(VideoElement.this);
        }

        @Override
        public void onReady(Player player) {
            if (measurer != null) {
                measurer.onViewReady(player.getView());
            }
            getController().onReady(VideoElement.this);
        }

        @Override
        public void onStarted(Player player) {
            if (measurer != null) {
                measurer.onMediaStarted(player.getDuration(), player.getVolume());
            }
            getEvents().started();
        }

        @Override
        public void onFirstQuartile(Player player) {
            if (measurer != null) {
                measurer.onMediaFirstQuartile();
            }
            getEvents().firstQuartile();
        }

        @Override
        public void onMidpoint(Player player) {
            if (measurer != null) {
                measurer.onMediaMidpoint();
            }
            getEvents().midpoint();
        }

        @Override
        public void onThirdQuartile(Player player) {
            if (measurer != null) {
                measurer.onMediaThirdQuartile();
            }
            getEvents().thirdQuartile();
        }

        @Override
        public void onCompleted(Player player) {
            // Completion is reported only once
            if (!completed.compareAndSet(false, true)) {
                return;
            }
            if (measurer != null) {
                measurer.onMediaCompleted();
            }
            getEvents().complete();
        }

        @Override
        public void onSkipped(Player player) {
            if (measurer != null) {
                measurer.onMediaSkipped();
            }
            getEvents().skip();
        }

        @Override
        public void onPaused(Player player) {
            if (measurer != null) {
                measurer.onMediaPaused();
            }
            getEvents().paused();
        }

        @Override
        public void onResumed(Player player) {
            // Only the first onResumed flips the flag, so notifyShown runs once and later resumes
            // skip it.
            if (shown.compareAndSet(false, true)) {
                notifyShown();
            }

            if (measurer != null) {
                measurer.onMediaResumed();
            }
            getEvents().resume();
        }

        @Override
        public void onVolumeChanged(Player player, float volume) {
            if (measurer != null) {
                measurer.onMediaVolumeChanged(volume);
            }
        }

        @Override
        public void onProgress(Player player, long currentPosition) {
            // Duration is read from the player at each tick and sent with the current position.
            getEvents().progress(player.getDuration(), currentPosition);
        }

        @Override
        public void onError(Player player, Error error) {
            reportError(error);
        }

        @Override
        public void onFailed(Player player, Error error) {
            reportFailure(error);
            // A failure also counts as completion; the completed flag stops a second complete
            // event if playback had already finished.
            onCompleted(player);
        }

        @Override
        public void onPlayStateChanged(Player player, boolean playing) {
            // Play state changes are tracked apart from onPaused and onResumed, which send
            // paused() and resume() to the tracker.
            EventTracker events = getEvents();
            if (playing) {
                events.play();
            } else {
                events.pause();
            }
        }
    }

    public class SourceLoadListener implements LoadCallback {

        @Override
        public void onSuccess(Object result) {
            // The cast assumes loadVideo delivers a Uri.
            scheduleLoad((Uri) result);
        }

        @Override
        public void onError(Error error) {
            reportError(error);
        }

        private void loadUri(Uri uri) {
            try {
                if (player != null) {
                    player.setSource(uri);
                    // The source is set before prepare; an exception from either is reported as an
                    // error, not a failure.
                    player.prepare();
                }
            } catch (Throwable t) {
                AppConfig.logError(t);
                reportError(Error.create(t));
            }
        }

        public void scheduleLoad(Uri uri) {
            // Posted so setSource and prepare run on the UI thread, where the player was created.
            UiUtils.onUiThread(() -> loadUri(uri));
        }
    }

    /**
     * Public so the id 1 task can reach it; it posts id 5, releasePlayer.
     */
    public void releaseOnUiThread() {
        UiUtils.onUiThread(new VideoActionTask(this, 5));
    }
}
