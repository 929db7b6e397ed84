/*
 * Provides one shared java.util.logging Logger, named okio.Okio, for the package.
 */
package io.buffer;

import java.util.logging.Logger;

public abstract class IoLogging {
    public static final Logger LOGGER = Logger.getLogger("okio.Okio");
}
