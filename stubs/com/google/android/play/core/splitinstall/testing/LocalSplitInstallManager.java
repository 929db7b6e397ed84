package com.google.android.play.core.splitinstall.testing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.IntentSenderForResultStarter;
import com.google.android.play.core.splitinstall.SplitInstallException;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Play feature delivery's install service (served as com.google.android.play:feature-delivery,
 * but its SplitInstallManagerFactory talks to the Play Store, which is not here). A language
 * pack's strings and a feature pack's code ship with the main code, so an install request walks
 * its session through the statuses Play reports (pending, downloading, downloaded, installing,
 * installed) on the main thread and remembers the installed packs across restarts. A pack that
 * this build ships as a split APK of resources (splits/<module>.apk on the class path, made by
 * android/link-resources.sh from data/*-pack, e.g. the full-text pack) is copied into the app's
 * files and its resources added to the app's, as SplitCompat does, before the install is reported
 * done (and again on the next start). The device's language counts as installed from the start,
 * as its config split would be. No confirmation is ever required. Like the SDK's own
 * FakeSplitInstallManager, a test's own call ({@link #setShouldNetworkError}) makes the next
 * requests fail with a network error.
 */
public final class LocalSplitInstallManager implements SplitInstallManager {
    private static LocalSplitInstallManager instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<SplitInstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();
    private int lastSessionId;
    private boolean shouldNetworkError;

    private LocalSplitInstallManager(Context context) {
        this.context = context.getApplicationContext();
        for (String module : getInstalledModules()) {
            File split = splitFile(module);
            if (split.exists()) {
                addResources(split);
            }
        }
    }

    /** One manager per application, as Play's factory gives. */
    public static synchronized LocalSplitInstallManager create(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LocalSplitInstallManager(context);
        }
        return instance;
    }

    public void setShouldNetworkError(boolean shouldNetworkError) {
        this.shouldNetworkError = shouldNetworkError;
    }

    private SharedPreferences store() {
        return context.getSharedPreferences("split_install_stand_in", Context.MODE_PRIVATE);
    }

    @Override
    public Set<String> getInstalledLanguages() {
        Set<String> languages = new LinkedHashSet<>();
        languages.add(Locale.getDefault().getLanguage());
        languages.addAll(store().getStringSet("languages", Collections.emptySet()));
        return languages;
    }

    @Override
    public Set<String> getInstalledModules() {
        return new LinkedHashSet<>(store().getStringSet("modules", Collections.emptySet()));
    }

    @Override
    public Task<Integer> startInstall(SplitInstallRequest request) {
        List<String> modules = new ArrayList<>(request.getModuleNames());
        List<String> languages = new ArrayList<>();
        for (Locale locale : request.getLanguages()) {
            languages.add(locale.getLanguage());
        }
        if (modules.isEmpty() && languages.isEmpty()) {
            return Tasks.forException(new SplitInstallException(SplitInstallErrorCode.INVALID_REQUEST));
        }
        if (shouldNetworkError) {
            return Tasks.forException(new SplitInstallException(SplitInstallErrorCode.NETWORK_ERROR));
        }
        // A new session and its updates follow even when every requested module is already
        // installed, where Play answers with session ID 0 and sends no updates.
        int sessionId = ++lastSessionId;
        long total = 100L * (modules.size() + languages.size());
        post(sessionId, SplitInstallSessionStatus.PENDING, 0, total, modules, languages);
        post(sessionId, SplitInstallSessionStatus.DOWNLOADING, 0, total, modules, languages);
        post(sessionId, SplitInstallSessionStatus.DOWNLOADING, total, total, modules, languages);
        post(sessionId, SplitInstallSessionStatus.DOWNLOADED, total, total, modules, languages);
        post(sessionId, SplitInstallSessionStatus.INSTALLING, total, total, modules, languages);
        main.post(() -> {
            for (String module : modules) {
                installSplit(module);
            }
            store().edit()
                    .putStringSet("modules", union(getInstalledModules(), modules))
                    .putStringSet("languages", union(store().getStringSet("languages", Collections.emptySet()), languages))
                    .apply();
        });
        post(sessionId, SplitInstallSessionStatus.INSTALLED, total, total, modules, languages);
        return Tasks.forResult(sessionId);
    }

    private File splitFile(String module) {
        return new File(context.getFilesDir(), "splits/" + module + ".apk");
    }

    /** Copies the module's split APK, if this build ships one, and adds its resources. */
    private void installSplit(String module) {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("splits/" + module + ".apk")) {
            if (in == null) {
                return;
            }
            File split = splitFile(module);
            split.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(split)) {
                in.transferTo(out);
            }
            addResources(split);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void addResources(File split) {
        try {
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(context.getAssets(), split.getPath());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Set<String> union(Set<String> a, List<String> b) {
        Set<String> all = new HashSet<>(a);
        all.addAll(b);
        return all;
    }

    private void post(int sessionId, int status, long downloaded, long total, List<String> modules, List<String> languages) {
        SplitInstallSessionState state = SplitInstallSessionState.create(
                sessionId, status, SplitInstallErrorCode.NO_ERROR, downloaded, total, modules, languages);
        main.post(() -> {
            for (SplitInstallStateUpdatedListener listener : listeners) {
                listener.onStateUpdate(state);
            }
        });
    }

    @Override
    public void registerListener(SplitInstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(SplitInstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void zza(SplitInstallStateUpdatedListener listener) {
        registerListener(listener);
    }

    @Override
    public void zzb(SplitInstallStateUpdatedListener listener) {
        unregisterListener(listener);
    }

    @Override
    public Task<Void> cancelInstall(int sessionId) {
        // Always fails, even for a session this manager just started, where Play cancels a session
        // that is still pending or downloading.
        return Tasks.forException(new SplitInstallException(SplitInstallErrorCode.SESSION_NOT_FOUND));
    }

    @Override
    public Task<Void> deferredInstall(List<String> moduleNames) {
        // Succeeds without installing anything, where Play installs the modules later in the
        // background.
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> deferredLanguageInstall(List<Locale> languages) {
        // Also a no-op success, where Play fetches the languages later.
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> deferredLanguageUninstall(List<Locale> languages) {
        // Also a no-op success, where Play removes the languages later.
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> deferredUninstall(List<String> moduleNames) {
        // Also a no-op success, where Play removes the modules later.
        return Tasks.forResult(null);
    }

    @Override
    public Task<SplitInstallSessionState> getSessionState(int sessionId) {
        // Always fails, even for a session started here, where Play returns the state of a known
        // session.
        return Tasks.forException(new SplitInstallException(SplitInstallErrorCode.SESSION_NOT_FOUND));
    }

    @Override
    public Task<List<SplitInstallSessionState>> getSessionStates() {
        // Always empty, even while a session's updates are still queued, where Play lists its
        // active sessions.
        return Tasks.forResult(Collections.emptyList());
    }

    @Override
    public boolean startConfirmationDialogForResult(SplitInstallSessionState state, ActivityResultLauncher<IntentSenderRequest> launcher) {
        return false;
    }

    @Override
    public boolean startConfirmationDialogForResult(SplitInstallSessionState state, Activity activity, int requestCode) {
        return false;
    }

    @Override
    public boolean startConfirmationDialogForResult(SplitInstallSessionState state, IntentSenderForResultStarter starter, int requestCode) {
        return false;
    }
}
