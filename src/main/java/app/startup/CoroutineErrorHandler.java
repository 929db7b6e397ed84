/*
 * Coroutine exception handler that logs each uncaught coroutine failure under the
 * BaseMyApplication tag, passing a kind-0 LazyMessage so the text is built from the exception's
 * localized message.
 */
package app.startup;

import com.appodeal.ads.utils.reflection.AppLocator;
import com.sylerel.medical.app.application.MyApplication;

import app.util3.Logger2;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    /**
     * The key goes straight to the coroutine context element base.
     */
    public CoroutineErrorHandler(CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        AppLocator locator = MyApplication.locator;
        Logger2.logError("BaseMyApplication", exception, new LazyMessage(exception, 0));
    }
}
