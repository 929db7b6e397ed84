package io.buffer;

public abstract class Base642 {
    public static final byte[] BASE64_ALPHABET;

    static {
        // Reading ByteString.f forces ByteString to initialize before the alphabets are encoded.
        ByteString byteString = ByteString.f;
        BASE64_ALPHABET = io.sentry.hints.i_2.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        // the URL-safe alphabet is encoded as well, but not stored
        io.sentry.hints.i_2.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
