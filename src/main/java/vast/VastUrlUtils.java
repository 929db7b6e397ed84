/*
 * Prepares tracking urls and fires them in the background. fireUrls passes each url through
 * prepareUrl, which replaces the error code macro with the bundle's params_error_code. It then
 * hands each non-empty result to a DispatchTask on a new single-thread executor. urlProcessors is
 * filled with one VastAdUrlProcessor in the static block.
 */
package vast;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.core.IntentLog;
import app.core.RunnableGuard;
import app.gesture.DispatchTask;

import processor.VastAdUrlProcessor;

public abstract class VastUrlUtils {

    /**
     * prepareUrl runs the macro substitution once per entry here; the list sets how many passes
     * run, and its entries are never invoked.
     */
    public static final ReplayViewList urlProcessors;

    // Substitutes the error code macro in the url when the bundle carries one
    public static String prepareUrl(Bundle bundle, String url) {
        // A null url returns null. The bundle must be non-null whenever the list has entries and
        // the url is non-empty, because containsKey is called on it.
        if (url == null) {
            return null;
        } else {
            Iterator iterator = urlProcessors.iterator();

            while (iterator.hasNext()) {
                VastAdUrlProcessor processor = (VastAdUrlProcessor) iterator.next();

                if (!TextUtils.isEmpty(url)) {
                    if (bundle.containsKey("params_error_code")) {
                        int errorCode = bundle.getInt("params_error_code", -1);
                        // Negative codes, including the -1 default, leave the url unchanged.
                        if (errorCode > -1) {
                            PlaybackLog.debug("VastAdUrlProcessor", "Before prepare url: %s", url);
                            // Both the raw and the percent-encoded macro forms are replaced; for
                            // example, with code 303, "e=[ERRORCODE]" becomes "e=303".
                            if (url.contains("[ERRORCODE]")) {
                                url = url.replace("[ERRORCODE]", String.valueOf(errorCode));
                            }

                            if (url.contains("%5BERRORCODE%5D")) {
                                url = url.replace("%5BERRORCODE%5D", String.valueOf(errorCode));
                            }

                            PlaybackLog.debug("VastAdUrlProcessor", "After prepare url: %s", url);
                        }
                    }
                }
            }

            return url;
        }
    }

    public static void fireUrls(List urls, Bundle bundle) {
        // A null or empty list does nothing.
        if (urls != null && !urls.isEmpty()) {
            Iterator iterator = urls.iterator();

            while (iterator.hasNext()) {
                String url = (String) iterator.next();
                // Every url in the list is prepared with the same bundle.
                url = prepareUrl(bundle, url);

                PlaybackLog.debug("VastRequest", "Fire url: %s", url);

                Handler handler = RunnableGuard.handler;
                if (!TextUtils.isEmpty(url)) {
                    // A new executor is created for each url, so each fires on its own thread;
                    // null or empty results are only logged.
                    Executor executor = Executors.newSingleThreadExecutor();

                    try {
                        executor.execute(new DispatchTask(url, 3));
                    } catch (Exception e) {
                        // A failure to submit is logged, and the loop goes on to the next url.
                        IntentLog.logger.r("Utils", e);
                    }
                } else {
                    IntentLog.log("url is null or empty");
                }
            }
        }
    }

    static {
        // Built once at class load, before prepareUrl or fireUrls can run.
        ReplayViewList processors = new ReplayViewList(0);
        processors.add(new VastAdUrlProcessor());
        urlProcessors = processors;
    }
}
