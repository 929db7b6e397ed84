package io.bidmachine.media3.extractor.text.cea;

import io.bidmachine.media3.decoder.DecoderOutputBuffer;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry) media library: only the members this app's code calls. */
public class b {
    public static class b_2 extends DecoderOutputBuffer {
    }

    public void releaseOutputBuffer(b_2 outputBuffer) {
    }
}
