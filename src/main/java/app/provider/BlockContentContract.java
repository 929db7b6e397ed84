package app.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract for block content rows.
 */
public abstract class BlockContentContract implements BaseColumns {

    /** The content URI for this table. */
    public static final Uri CONTENT_URI = ProviderContract.BASE_URI.buildUpon().appendPath("block_content").build();

}
