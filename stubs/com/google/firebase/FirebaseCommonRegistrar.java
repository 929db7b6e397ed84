package com.google.firebase;

import android.content.Context;

/** Stand-in for Firebase Common internals (not served by any registry): only the members this app's code calls. Reports no version. */
public class FirebaseCommonRegistrar {
    public static String a(Context context) {
        return "";
    }

    public static String b(Context context) {
        return "";
    }

    public static String c(Context context) {
        return "";
    }

    public static String d(Context context) {
        return "";
    }
}
