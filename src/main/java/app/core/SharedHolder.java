/*
 * Holds two untyped slots, primary and secondary, whose meaning depends on the mode and on which
 * methods are called. As a task queue, primary is the head and secondary the tail, and enqueue,
 * poll and take lock on this object. As a result observer, mode 12 sends results to secondary,
 * while other modes send them to primary after an error hook. Other methods use the slots as a
 * header list, a player session, an adapter bridge or a properties file path. Calling a method
 * whose cast does not match the slots throws ClassCastException.
 */
package app.core;

import adapters.AdapterBridge;
import adapters.InitializationListener;
import adapterstate.ListenerState;

import android.net.Uri;

import ads.AdUtils;
import app.imagesearch.SearchSupport;
import buffer.BufferSettings;
import buffer.ByteChunk;
import buffer.ChunkSet;
import buffer.SourceBuffer;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import feedback2.TaggedHandler;
import headers.HeaderList;

import io.reactivex.exceptions.CompositeException;
import io.sentry.Y1_2;
import io.sentry.m1_2;

import json.JsonEscapes;
import operators.ErrorStage;
import operators.SubscriptionHolder;
import player.PlayerSession;
import queue.DelayedResponseHandler;
import queue.QueuedTask;
import reactive.ResultObserver;
import slots.SubscriptionSlots;
import subscription.Subscription;
import web.RequestUrl;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.Executors;

public final class SharedHolder implements AdapterBridge,com.appodeal.ads.adapters.iab.utils.b,ResultObserver {
    public final int mode;
    public Object primary;
    public Object secondary;

    public SharedHolder(int mode){
        this.mode = mode;
        // Mode 2 leaves both slots null, and mode 4 shares one TaggedHandler as primary and as the
        // handler wrapped in secondary.
        switch (this.mode){
            case 2:

                break;
            case 3:
                secondary = new HeaderList(0);
                break;
            case 4:
                final TaggedHandler taggedHandler = new TaggedHandler(8);
                primary = taggedHandler;
                secondary = new DelayedResponseHandler(taggedHandler,8);
                break;
            default:
                primary = Executors.newSingleThreadExecutor();
                secondary = new SearchSupport(3);
                break;
        }
    }

    public SharedHolder(Object secondary, int mode){
        this.mode = mode;
        this.secondary = secondary;
    }

    public SharedHolder(Object secondary, int mode, Object primary, boolean ignoredValue){
        this.mode = mode;
        this.secondary = secondary;
        this.primary = primary;
    }

    public SharedHolder(Object primary, Object secondary, int mode){
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Tries java.net.URL first. If the text is malformed or null, it falls back to URL-decoding it
     * as UTF-8. A null input fails in the decoder too, and since any failure there is caught, the
     * result is null.
     */
    public static Uri parseUri(String url){
        try {
            URL extUrl = new URL(url);
            return Uri.parse(extUrl.toString());
        } catch (MalformedURLException|NullPointerException e) {
            try {
                return Uri.parse(URLDecoder.decode(url,"UTF-8"));
            } catch (Throwable aException) {
                return null;
            }
        }
    }

    /**
     * Writes each string as a quoted, escaped JSON string into one shared buffer, takes each
     * result out as a chunk, and wraps the originals and the chunk set in a mode 11 holder.
     */
    public static SharedHolder fromJsonStrings(String... strings){
        try {
            final ByteChunk[] insArray = new ByteChunk[strings.length];
            final SourceBuffer buffer = new SourceBuffer();
            for (int index = 0; index < insArray.length; index++) {
                String ioRandom = strings[index];
                final String[] randomToHal9000 = JsonEscapes.REPLACEMENTS;
                // Byte 34 is the ASCII double quote that opens the string.
                buffer.writeByte(34);
                final int length = ioRandom.length();
                int i = 0;
                int segmentStart = 0;
                for (; i < length; ++i) {
                    final char rand2 = ioRandom.charAt(i);
                    String rand3;
                    // ASCII characters are escaped only when the table has a non-null replacement.
                    // U+2028 and U+2029 are always escaped, and every other character is copied
                    // unchanged.
                    if (rand2 < 128) {
                        rand3 = randomToHal9000[rand2];
                        if (rand3 == null) continue;
                    } else if (rand2 == '\u2028') rand3 = "\\u2028";
                    else if (rand2 == '\u2029') rand3 = "\\u2029";
                    else continue;

                    // Unescaped runs are copied as one range. For the input a"b, this writes a,
                    // then the table entry for the quote, and then b after the loop.
                    if (segmentStart < i) buffer.writeRange(segmentStart, i, ioRandom);
                    buffer.writeString(rand3);
                    segmentStart = i + 1;
                }
                if (segmentStart < length) buffer.writeRange(segmentStart, length, ioRandom);
                buffer.writeByte(34);

                // One byte is read off before the chunk is taken, so the chunk holds only the
                // bytes left in the buffer.
                buffer.readByte();
                insArray[index] = buffer.readChunk(buffer.size);
            }
            int segmentSize = BufferSettings.segmentSize;
            return new SharedHolder((String[]) strings.clone(),ChunkSet.of(insArray),11);
        } catch (IOException e) {
            // Only in-memory writes happen here, so an IOException is treated as impossible.
            throw new AssertionError(e);
        }
    }

    @Override
    public void start() {
        ((PlayerSession)primary).start();
    }

    public io.sentry.internal.debugmeta.c_2 buildDebugMeta() {
        final RequestUrl url = (RequestUrl) primary;
        // primary must be set through setTarget before this is called.
        if (url == null) {
            throw new IllegalStateException("url == null");
        } else {
            return new io.sentry.internal.debugmeta.c_2(this);
        }
    }

    /**
     * Appends the task at the tail and wakes any thread waiting in take.
     */
    public void enqueue(final QueuedTask task) {
        synchronized (this) {
            QueuedTask tail = (QueuedTask) secondary;
            if (tail != null) {
                tail.next = task;
                this.secondary = task;
            } else {
                // An empty tail with a non-null head breaks the rule that both are null or both
                // are set.
                if ((QueuedTask) primary != null) {
                    throw new IllegalStateException("Head present, but no tail");
                }
                this.secondary = task;
                this.primary = task;
            }
            this.notifyAll();
        }

    }

    /**
     * Replaces every earlier header with this name, compared case-insensitively, and appends the
     * new pair at the end. Names and values must hold only characters from 0x20 to 0x7E, and the
     * value is checked before it is trimmed.
     */
    public void addHeader(String name, String value) {
        HeaderList headerList =(HeaderList)secondary;
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        } else {
            int index = 0;
            int pos = 0;

            for(; index < name.length(); ++index) {
                char c = name.charAt(index);
                if (c <= 31 || c >= 127) {
                    throw new IllegalArgumentException(String.format(Locale.US, "Unexpected char %#04x at %d in header name: %s", Integer.valueOf(c), index, name));
                }
            }

            if (value == null) {
                throw new IllegalArgumentException("value == null");
            } else {
                char c;
                for(index = 0; index < value.length(); ++index) {
                    c = value.charAt(index);
                    if (c <= 31 || c >= 127) {
                        throw new IllegalArgumentException(String.format(Locale.US, "Unexpected char %#04x at %d in header value: %s", Integer.valueOf(c), index, value));
                    }
                }

                index = 0;

                // names and values alternate; drop every earlier pair with this name
                while(true) {
                    ArrayList entries;
                    advance: {
                        entries = headerList.namesAndValues;
                        // For example, with the list [Accept, x, accept, y] and the name ACCEPT,
                        // the pair at index 0 is removed and pos becomes -2. That makes index 0
                        // again, so the pair that shifted into that slot is checked next. Once it
                        // is also removed, the list is empty and the new pair is appended.
                        if (index < entries.size()) {
                            if (!name.equalsIgnoreCase((String)entries.get(index))) {
                                pos = index;
                                break advance;
                            }

                            entries.remove(index);
                            entries.remove(index);
                            // Setting pos to index - 2 makes the next index equal this one after
                            // the +2 step.
                            pos = index - 2;
                        } else {
                            entries.add(name);
                            entries.add(value.trim());
                            return;
                        }
                    }

                    index = pos + 2;
                }
            }
        }
    }

    @Override
    public void stop() { ((PlayerSession) primary).stop(); }

    @Override
    public void b(com.appodeal.ads.adapters.iab.utils.a_2 dlg) { ((com.appodeal.ads.adapters.iab.vast.unified.a_2) secondary).a.onAdClicked(dlg);}

    /**
     * primary holds the file path. A missing or unreadable file gives null without logging, while
     * a read failure is logged through secondary and also gives null.
     */
    public Properties loadProperties() {
        String path = (String)primary;

        try {
            File cfgFile = new File(path);
            if (!cfgFile.isFile() || !cfgFile.canRead()) {
                return null;
            }

            try (InputStream in = new BufferedInputStream(new FileInputStream(cfgFile))) {
                Properties properties = new Properties();
                properties.load(in);
                return properties;
            }

        } catch (IOException e) {
            ((Y1_2)secondary).e(m1_2.ERROR,e, "Failed to load Sentry configuration from file: %s", new Object[]{path});
            return null;
        }
    }

    @Override
    public void setInitializationListener(InitializationListener adapterInitializationListener) {
        // The listener is always recorded in the state, but it is passed on to primary only while
        // the state is not paused.
        ListenerState keep = (ListenerState)secondary;
        keep.listener = adapterInitializationListener;
        if (!keep.paused) {
            ((AdapterBridge)primary).setInitializationListener(adapterInitializationListener);
        }
    }

    /**
     * Takes the head off the queue. When that head was the last task, the tail is cleared too, so
     * the next enqueue starts a new list. Returns null when the queue is empty.
     */
    public synchronized QueuedTask poll() {
        final QueuedTask head = (QueuedTask) primary;

        if (head != null && (primary = head.next) == null) {
            secondary = null;
        }

        return head;
    }

    /**
     * Waits at most one second, and only once, for a task. It may still return null if nothing
     * arrives.
     */
    public synchronized QueuedTask take() throws InterruptedException {
        if ((QueuedTask) primary == null) {
            wait(1000L);
        }

        return poll();
    }

    public void setTarget(RequestUrl obj){
        primary = obj;
    }

    @Override
    public void onError(Throwable throwable) {
        // In mode 12 secondary is the downstream observer. Other modes pass the error to primary.
        switch (mode){
            case 12:
                ((ResultObserver)secondary).onError(throwable);
                break;
            case 11:
            default:
                try {
                    final Object callback = ((ErrorStage)secondary).callback;
                    // If the hook throws, fatal errors are rethrown, and any other failure is
                    // joined with the original error into one CompositeException.
                    InAppMessageStreamManager.t(throwable);
                } catch (Throwable error) {
                    AdUtils.throwIfFatal(error);
                    throwable = new CompositeException(throwable,error);
                }
                ((ResultObserver)primary).onError(throwable);
                break;
        }

    }

    @Override
    public void onSuccess(final Object t) {
        switch (mode){
            case 12:
                ((ResultObserver) secondary ).onSuccess(t);
                break;
            case 11:
                default:
                ((ResultObserver) primary).onSuccess(t);
                break;
        }
    }

    @Override
    public void onSubscribe(final Subscription disposable) {
        switch (mode){
            case 12:
                // In mode 12 the subscription is set once into the holder in primary, not passed
                // downstream.
                SubscriptionSlots.setOnce(((SubscriptionHolder)primary),disposable);
                break;
            case 11:
            default:
                ((ResultObserver) primary).onSubscribe(disposable);
                break;
        }

    }
}
