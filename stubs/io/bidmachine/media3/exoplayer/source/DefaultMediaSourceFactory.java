package io.bidmachine.media3.exoplayer.source;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.extractor.Extractor;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry) media library: only the members this app's code calls. */
public final class DefaultMediaSourceFactory {
    public static Extractor[] a(Format format) {
        return new Extractor[0];
    }
}
