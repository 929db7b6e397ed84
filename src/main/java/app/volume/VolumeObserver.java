/*
 * Content observer that tracks the music-stream volume as a fraction from 0 to 1 and forwards
 * changes to every session in the volume state store. On each change notification it recomputes
 * the fraction. Only when the fraction differs from the cached currentVolume does it store the
 * value in the shared VolumeState and send setDeviceVolume with the session id to each session's
 * publisher target.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import app.imagesearch.SearchSupport;

import j$.util.DesugarCollections;

import java.util.Iterator;

import publishing.StatePublisher;

import session.VolumeTarget;

import tracking.ScriptBridge;
import tracking.VolumeState;
import tracking.VolumeStateStore;

public final class VolumeObserver extends ContentObserver {

    public final Context context;
    public final AudioManager audioManager;
    public final SearchSupport searchSupport;
    public final VolumeState volumeState;
    /**
     * Last fraction forwarded; it starts at 0, so the first change is forwarded only if the volume
     * is above 0.
     */
    public float currentVolume;

    public VolumeObserver(Handler handler, Context context, SearchSupport searchSupport, VolumeState volumeState) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.searchSupport = searchSupport;
        this.volumeState = volumeState;
    }

    public final float getVolumeFraction() {
        AudioManager am = audioManager;
        int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        searchSupport.getClass();
        float volumeFraction = 0f;
        // A muted stream or a non-positive maximum yields 0 instead of a division by zero; for
        // example, volume 7 of max 15 gives about 0.467, and the clamp caps any reading above the
        // maximum at 1.
        if (maxVolume > 0 && currentVolume > 0) {
            volumeFraction = (float) currentVolume / maxVolume;
            if (volumeFraction > 1f) volumeFraction = 1f;
        }
        return volumeFraction;
    }

    // Stores the volume and pushes it to every registered session.
    public final void applyVolume() {
        float volume = currentVolume;
        VolumeState state = volumeState;
        state.volume = volume;
        // The store falls back lazily to the shared VolumeStateStore instance.
        if (state.store == null) {
            state.store = VolumeStateStore.INSTANCE;
        }
        for (Iterator iterator = DesugarCollections.unmodifiableCollection(((VolumeStateStore) state.store).sessions).iterator(); iterator.hasNext();) {
            VolumeTarget target = (VolumeTarget) iterator.next();
            StatePublisher publisher = target.statePublisher;
            ScriptBridge.INSTANCE.invoke(publisher.getTarget(), "setDeviceVolume", volume, publisher.sessionId);
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float newVolume = getVolumeFraction();
        // Exact float comparison; repeated notifications with an unchanged level send nothing.
        if (newVolume != currentVolume) {
            currentVolume = newVolume;
            applyVolume();
        }
    }
}
