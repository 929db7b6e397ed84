package app.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract for images listed per item.
 */
public abstract class ListImageContract implements BaseColumns {

    /** The content URI for this table. */
    public static final Uri CONTENT_URI = ProviderContract.BASE_URI.buildUpon().appendPath("list_images4item").build();
}
