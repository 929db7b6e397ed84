/*
 * Defines two content URIs under the shared base URI, one for the history list and one for history
 * items.
 */
package app.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class HistoryContract implements BaseColumns
{
    /** The content URI for this table. */
    public static final Uri CONTENT_URI = ProviderContract.BASE_URI.buildUpon().appendPath("history").build();

    public static final Uri CONTENT_ITEM_URI = ProviderContract.BASE_URI.buildUpon().appendPath("history_iem").build();
}
