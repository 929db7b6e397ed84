package io.bidmachine.media3.extractor;

import android.net.Uri;
import java.util.List;
import java.util.Map;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry) media library: only the members this app's code calls. */
public final class e {
    public static Extractor[] a(ExtractorsFactory factory, Uri uri, Map<String, List<String>> responseHeaders) {
        return new Extractor[0];
    }
}
