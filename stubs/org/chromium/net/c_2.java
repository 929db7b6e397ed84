package org.chromium.net;

import java.io.IOException;
import java.nio.channels.FileChannel;

/** Stand-in for the Cronet network library (renamed class): only the members this app's code calls. Supplies a file channel to upload. */
public interface c_2 {
    FileChannel getChannel() throws IOException;
}
