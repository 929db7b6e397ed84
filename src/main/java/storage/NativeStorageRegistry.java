package storage;

import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class NativeStorageRegistry {
    public static final CopyOnWriteArrayList handlers = new CopyOnWriteArrayList();

    public static NativeStorageHandler findHandler(String photoPathDecrypted) {
        if (TextUtils.isEmpty(photoPathDecrypted)) return null;

        for (NativeStorageHandler handler : (CopyOnWriteArrayList<NativeStorageHandler>) handlers) {
            handler.getClass();
            if (photoPathDecrypted.startsWith("nativestorage://")) {
                return handler;
            }
        }

        return null;
    }
}
