package com.google.android.gms.cronet;

public final class R {

    public static final class string {
        public static final int CronetProviderClassName = 2131951635;

        private string() {
        }
    }

    private R() {
    }
}
