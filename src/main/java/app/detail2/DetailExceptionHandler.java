/*
 * Coroutine exception handler for the image-search view model. Every uncaught throwable is logged
 * under the "DetailViewModel" tag. Any failure other than a cancellation becomes an ErrorEvent
 * carrying a localized unknown-error string, which is passed to the view model's onEvent.
 */
package app.detail2;

import com.appodeal.ads.utils.reflection.AppLocator;
import com.sylerel.medical.app.application.MyApplication;

import app.startup.LazyMessage;
import app.util3.Logger2;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class DetailExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public final ImageSearchViewModel viewModel;

    public DetailExceptionHandler(CoroutineExceptionHandler.Key key, ImageSearchViewModel viewModel) {
        super(key);
        this.viewModel = viewModel;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        Logger2.logError("DetailViewModel", throwable, new LazyMessage(throwable, 2));
        // Cancellation is ordinary coroutine shutdown, so it is logged but never shown to the
        // user.
        if (!(throwable instanceof CancellationException)) {
            AppLocator locator = MyApplication.locator;
            String message = locator.string(com.soft24hours.encyclopedia.butterflies.free.offline.R.string.search_by_image_v2_unknown_error);
            ErrorEvent event = new ErrorEvent(message);
            viewModel.onEvent(event);
        }
    }
}
