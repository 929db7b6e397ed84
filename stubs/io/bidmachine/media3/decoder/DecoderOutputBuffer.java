package io.bidmachine.media3.decoder;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry) media library: only the members this app's code calls. */
public class DecoderOutputBuffer {
    public interface Owner<S extends DecoderOutputBuffer> {
        void releaseOutputBuffer(S outputBuffer);
    }
}
