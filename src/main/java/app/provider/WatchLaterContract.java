package app.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract for watch later rows.
 */
public abstract class WatchLaterContract implements BaseColumns
{

    /** The content URI for this table. */
    public static final Uri CONTENT_URI = ProviderContract.BASE_URI.buildUpon().appendPath("watch_later").build();
}
