/*
 * Tests how the language repository turns split-install session states into per-item states, and
 * how a card's state is merged from two pack states. The repository runs on the unconfined
 * dispatcher, so its coroutines execute in the calling thread. Session updates are either fed in
 * directly or come from the local split-install manager once the repository is registered as its
 * listener. States are read as the current value of each item's StateFlow.
 */
package app.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.detail.DetailStateMerger;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.splitinstall.testing.LocalSplitInstallManager;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;
import com.sylerel.medical.app.data.models.StaticData;
import java.util.Collections;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.Dispatchers;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Host;

/** The rules the language and feature packs rest on: session status to state, merged card state. */
@RunWith(RobolectricTestRunner.class)
public class LangRepositoryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LangRepository repository =
            new LangRepository(LocalSplitInstallManager.create(app), Dispatchers.getUnconfined());

    private LangState stateOf(FeatureItem item) throws InterruptedException {
        // runBlocking bridges to the suspending getter. The flow's value is read right away,
        // without waiting for later emissions.
        StateFlow<? extends LangState> flow = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.getStatusFlow(item, continuation));
        return flow.getValue();
    }

    private void update(int status, int errorCode, long downloaded, long total) {
        // Every session built here has id 1 and carries module features_ja and language ja, so one
        // update speaks for both the language item and the feature.
        repository.onStateUpdate(SplitInstallSessionState.create(1, status, errorCode, downloaded, total,
                Collections.singletonList("features_ja"), Collections.singletonList("ja")));
    }

    /** Play answers on the main thread, so the request runs without blocking it. */
    private void requestInstall(FeatureItem item) throws InterruptedException {
        // The call returns without waiting. Host.idle then lets the manager's main-thread answers
        // reach the repository before the caller reads the state.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (scope, continuation) -> repository.requestInstall(Collections.singletonList(item), continuation));
        Host.idle(300);
    }

    @Before
    @After
    public void imagesOnline() {
        // The flag is static and the card test sets it, so it is cleared both before and after
        // every test.
        StaticData.images_offline = false;
    }

    @Test
    public void sessionStatusesMapToStatesOfEachItemInTheSession() throws Exception {
        update(SplitInstallSessionStatus.DOWNLOADING, 0, 3_500_000L, 7_000_000L);
        // 3,500,000 of 7,000,000 bytes gives 50 percent for both items of the session.
        assertEquals(50, ((Downloading) stateOf(new LangItem(8))).getProgress());
        assertEquals(50, ((Downloading) stateOf(new DynamicFeature("features_ja"))).getProgress());

        update(SplitInstallSessionStatus.DOWNLOADING, 0, 10L, 0L);
        // A total of 0 yields progress 0, with no division error.
        assertEquals(0, ((Downloading) stateOf(new LangItem(8))).getProgress());

        update(SplitInstallSessionStatus.INSTALLED, 0, 0L, 0L);
        assertSame(Installed.INSTANCE, stateOf(new LangItem(8)));

        update(SplitInstallSessionStatus.FAILED, SplitInstallErrorCode.NETWORK_ERROR, 0L, 0L);
        assertEquals("Network error", ((ErrorState) stateOf(new LangItem(8))).getDescription());

        update(SplitInstallSessionStatus.CANCELED, 0, 0L, 0L);
        // A canceled session reports the user-cancel text from resources instead of an error-code
        // description.
        assertEquals(app.getString(R.string.dynamic_features_manager_error_user_chancel),
                ((ErrorState) stateOf(new LangItem(8))).getDescription());
    }

    @Test
    public void japaneseIsRequestedAsJaAndSeenInstalled() throws Exception {
        LocalSplitInstallManager manager = LocalSplitInstallManager.create(app);
        manager.registerListener(repository);
        requestInstall(new LangItem(8));
        // The language item is requested as ja, so the manager lists ja as installed and the
        // repository, as its listener, sees the item installed.
        assertTrue(manager.getInstalledLanguages().contains("ja"));
        assertSame(Installed.INSTANCE, stateOf(new LangItem(8)));
    }

    @Test
    public void refusedRequestMarksItsItemsFailed() throws Exception {
        LocalSplitInstallManager.create(app).setShouldNetworkError(true);
        requestInstall(new DynamicFeature("features_de"));
        assertTrue(stateOf(new DynamicFeature("features_de")) instanceof ErrorState);
    }

    @Test
    public void cardStateNeedsBothPacksOnlyWhenImagesAreOffline() {
        Object downloading = new Downloading(40);
        // With images online only the first state counts, so Installed wins over a download in
        // progress.
        assertSame(Installed.INSTANCE, new DetailStateMerger(3, Installed.INSTANCE, downloading).merge());

        StaticData.images_offline = true;
        // With images offline the unfinished second pack decides the result, and its 40 percent
        // becomes the card's progress.
        assertEquals(40, ((Downloading) new DetailStateMerger(3, Installed.INSTANCE, downloading).merge()).getProgress());
        assertSame(Installed.INSTANCE, new DetailStateMerger(3, Installed.INSTANCE, Installed.INSTANCE).merge());
        assertSame(ModuleInstallListener.INSTANCE,
                new DetailStateMerger(3, InstallPending.INSTANCE, ModuleInstallListener.INSTANCE).merge());
        // Two errors combine by joining their descriptions, so "a" then "b" gives "ab".
        assertEquals("ab", ((ErrorState) new DetailStateMerger(3, new ErrorState("a"), new ErrorState("b")).merge())
                .getDescription());
    }
}
