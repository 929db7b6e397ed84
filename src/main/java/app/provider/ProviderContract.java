package app.provider;

import android.net.Uri;

/**
 * Base content URI that every contract appends its path to.
 */
public abstract class ProviderContract
{

    /** The base URI for the table. */
    public static final Uri BASE_URI = Uri.parse("content://com.soft24hours.encyclopedia.butterflies.free.offline.base");
}
