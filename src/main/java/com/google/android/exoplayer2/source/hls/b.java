/*
 * Collects thin static wrappers over platform APIs. They cover an in-memory file for a resource
 * table, a ResourcesLoader, a ResourcesProvider read from a table descriptor, and MediaParser
 * parameter setters used for transport-stream and HLS parsing. Apart from the empty s(), each
 * wrapper makes one platform call and returns its result, if any, unchanged.
 */
package com.google.android.exoplayer2.source.hls;

import android.content.res.loader.ResourcesLoader;
import android.content.res.loader.ResourcesProvider;
import android.media.MediaParser;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;

import com.google.common.collect.ImmutableList;

import java.io.FileDescriptor;
import java.io.IOException;

public abstract class b {

    public static void s() {
    }

    /**
     * Creates an anonymous memory-backed file named temp.arsc with no flags. Os.memfd_create
     * throws ErrnoException on failure, and the caller owns the returned descriptor and must close
     * it.
     */
    public static FileDescriptor o() throws ErrnoException {
        FileDescriptor memfd_create;
        memfd_create = Os.memfd_create("temp.arsc", 0);
        return memfd_create;
    }

    public static ResourcesLoader g() {
        return new ResourcesLoader();
    }

    /**
     * Null is passed as the assets provider, so the returned provider offers only the resource
     * table read from the descriptor. Reading failures surface as IOException.
     */
    public static ResourcesProvider h(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        ResourcesProvider loadFromTable;
        loadFromTable = ResourcesProvider.loadFromTable(parcelFileDescriptor, null);
        return loadFromTable;
    }

    /**
     * Each setter from here down changes one parameter on the given parser and returns nothing.
     * The parser must already exist and is modified in place.
     */
    public static void D(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ts.ignoreAacStream", Boolean.TRUE);
    }

    public static void v(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ts.ignoreAvcStream", Boolean.TRUE);
    }

    public static void B(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ts.ignoreSpliceInfoStream", Boolean.TRUE);
    }

    /**
     * A true flag here turns off the parser's timestamp offset.
     */
    public static void A(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ignoreTimestampOffset", Boolean.TRUE);
    }

    /**
     * Puts the transport-stream parser into its HLS mode by setting the mode key to hls.
     */
    public static void C(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ts.mode", "hls");
    }

    /**
     * The caption formats list is handed to the parser as given, under a key spelled with capital
     * P in mediaParser.
     */
    public static void w(MediaParser mediaParser, ImmutableList immutableList) {
        mediaParser.setParameter("android.media.mediaParser.exposeCaptionFormats", immutableList);
    }

    /**
     * Unlike the fixed TRUE flags above, the caller's Boolean is passed through, so it may be true
     * or false.
     */
    public static void x(MediaParser mediaParser, Boolean bool) {
        mediaParser.setParameter("android.media.mediaParser.overrideInBandCaptionDeclarations", bool);
    }
}
