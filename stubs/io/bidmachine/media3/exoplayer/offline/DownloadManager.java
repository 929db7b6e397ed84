package io.bidmachine.media3.exoplayer.offline;

import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry) media library: only the members this app's code calls. */
public final class DownloadManager {
    public static void b(DownloadManager manager, RequirementsWatcher watcher, int notMetRequirements) {
    }
}
