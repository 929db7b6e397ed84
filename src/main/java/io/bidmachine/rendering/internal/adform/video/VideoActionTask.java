/*
 * Posts one VideoElement action as a SafeRunnable, keeping the target and a numeric action id that
 * onRun switches on.
 */
package io.bidmachine.rendering.internal.adform.video;

import io.bidmachine.rendering.internal.SafeRunnable;
import io.bidmachine.rendering.internal.TaskUtils;

/**
 * Runs one of the video element's actions, selected by its id.
 */
public final class VideoActionTask implements SafeRunnable {
    public final VideoElement target;
    public final int actionId;

    public VideoActionTask(VideoElement target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void run() {
        // run hands the task to TaskUtils.run; the work for the id is done in onRun.
        TaskUtils.run(this);
    }

    @Override
    public void onRun() {
        // Ids as VideoElement uses them: 0 resume (play), 1 release after the measurer is
        // destroyed, 2 resumeMedia, 3 close (dismiss), 4 pause, 5 release the player; onMidpoint
        // passes 6, which falls to the default branch.
        switch (actionId) {
            case 0:
                target.startPlayback();
                return;
            case 1:
                target.releaseOnUiThread();
                return;
            case 2:
                target.resumePlayer();
                return;
            case 3:
                target.dispatchPlayerEvent();
                return;
            case 4:
                target.pausePlayer();
                return;
            case 5:
                target.releasePlayer();
                return;
            default:
                target.dispatchMidpoint();
        }
    }

    @Override
    public void onThrows(Throwable error) {
        // The task passes itself with the error, so the failing target and action id travel with
        // it.
        TaskUtils.onThrows(this, error);
    }
}
