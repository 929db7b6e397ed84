/*
 * Robolectric routes the app's MediaStore.Images.Media.getBitmap calls here, so the bitmap comes
 * from whatever bytes the resolver serves for the URI.
 */
package start;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.IOException;
import java.io.InputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for MediaStore.Images.Media.getBitmap: decodes the picture behind the URI, as the
 * device does, in place of Robolectric's blank 100x100 bitmap. Named in robolectric.properties.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaImages {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // The stream closes once decoding ends; decodeStream returns null for data it cannot
        // decode, and a URI that cannot be opened throws FileNotFoundException.
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
