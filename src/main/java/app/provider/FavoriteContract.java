package app.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class FavoriteContract implements BaseColumns {

    /** The content URI for this table. */
    public static final Uri CONTENT_URI = ProviderContract.BASE_URI.buildUpon().appendPath("favorite").build();
}
