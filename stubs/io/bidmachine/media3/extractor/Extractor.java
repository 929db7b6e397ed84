package io.bidmachine.media3.extractor;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry) media library: only the members this app's code calls. */
public interface Extractor {
}
