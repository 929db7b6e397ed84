/*
 * Defines content URIs for titles, categories, search and favorites, each built by adding one path
 * segment to the shared base URI.
 */
package app.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class BrowseContract implements BaseColumns
{
    /** The content URI for this table. */
    public static final Uri TITLES_URI = ProviderContract.BASE_URI.buildUpon().appendPath("titles").build();

    /** The content URI for this table. */
    public static final Uri CATEGORIES_URI = ProviderContract.BASE_URI.buildUpon().appendPath("categories").build();

    /**
     * The search URI is built the same way as the others.
     */
    public static final Uri Search_URI = ProviderContract.BASE_URI.buildUpon().appendPath("search").build();

    public static final Uri FAVORITES_URI = ProviderContract.BASE_URI.buildUpon().appendPath("favorites").build();

}
