package io.bidmachine.media3.extractor;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry) media library: only the members this app's code calls. */
public class FlacStreamMetadata {
    /**
     * Always 0 in this stub, where media3 scales timeUs by the stream's sample rate.
     */
    public long getSampleNumber(long timeUs) {
        return 0L;
    }
}
