package app.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract for detail rows, looked up directly or by URL.
 */
public abstract class DetailContract implements BaseColumns
{
    static {
        // the "title" URI is built but not kept
        ProviderContract.BASE_URI.buildUpon().appendPath("title").build();
    }

    /** The content URI for this table. */
    public static final Uri CONTENT_URI = ProviderContract.BASE_URI.buildUpon().appendPath("detail").build();

    public static final Uri CONTENT_BY_URL_URI = ProviderContract.BASE_URI.buildUpon().appendPath("detail_by_url").build();
}
