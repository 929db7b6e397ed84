package storage;

import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class NativeStorageRegistry {
    public static final CopyOnWriteArrayList handlers = new CopyOnWriteArrayList();

    public static NativeStorageBridge findHandler(String photoPathDecrypted) {
        if (TextUtils.isEmpty(photoPathDecrypted)) return null;

        for (NativeStorageBridge handler : (CopyOnWriteArrayList<NativeStorageBridge>) handlers) {
            handler.getClass();
            // The test depends only on the path, so the first handler is returned whenever the
            // prefix matches; a null handler throws at getClass before the test.
            if (photoPathDecrypted.startsWith("nativestorage://")) {
                return handler;
            }
        }

        return null;
    }
}
