/*
 * Shares one DefaultKeyProvider instance as a constant for implementers.
 */
package app.imagesearch;

import app.match.DefaultKeyProvider;

public interface SelectionDefaults {

    public static final DefaultKeyProvider DEFAULT_INSTANCE = new DefaultKeyProvider();
}
