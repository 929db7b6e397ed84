/*
 * Maps an integer kind, fixed at construction, to what invoke returns: a fixed message string,
 * Unit, or one of two ad-analytics event objects. Only kinds 7 and 8 do work beyond returning a
 * value. Kind 7 turns on PDF printing for the session, and kind 8 posts a sticky print-job event
 * to the default EventBus. Any kind outside 0 to 28 falls through and returns Unit, as several
 * listed kinds also do.
 */
package app.messages;

import com.appodeal.ads.analytics.models.AppEvent;
import com.sylerel.medical.app.events.EventCreateWebPrintJob;
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Returns a fixed value, or runs a fixed action, chosen by the kind given at construction.
 */
public final class ClickCallback implements Function0 {
    /**
     * Set once by the caller and never changed, so an instance gives the same result on every
     * invoke.
     */
    public final int kind;

    public ClickCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Each case returns at once, so no case ever runs another case's code.
        switch (kind) {
            case 0: {
                return "can't load data";
            }
            case 1: {
                return "route: TypeReviewFlow.OLD_REVIEW_FLOW show";
            }
            case 2: {
                return Unit.INSTANCE;
            }
            case 3: {
                return Unit.INSTANCE;
            }
            case 4: {
                return Unit.INSTANCE;
            }
            case 5: {
                return "getDynamicLink:onFailure";
            }
            case 6: {
                return Unit.INSTANCE;
            }
            case 7: {
                // The preference change runs before Unit is returned, so every invoke of kind 7
                // repeats it.
                PreferencesHelper.INSTANCE.turnOnPrintPdfForSession();
                return Unit.INSTANCE;
            }
            case 8: {
                // Posts a sticky print-job event: the article screen is paused (unregistered)
                // while the ad shows, and handles it on resume.
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventCreateWebPrintJob());
                return Unit.INSTANCE;
            }
            case 9: {
                return "Palette.from(resource).generate";
            }
            case 10: {
                return "onResourceReady p.getVibrantSwatch()";
            }
            case 11: {
                return "Error inflating WebView:";
            }
            case 12: {
                return "Failed to load data from db";
            }
            case 13: {
                return "Error in ReminderWorker";
            }
            case 14: {
                return "showNotification";
            }
            case 15: {
                return "submitFeedback";
            }
            case 16: {
                // Kinds 16 and 17 return the shared attach and detach singletons rather than new
                // objects, so callers can compare results by identity.
                return AppEvent.AdViewAttach.INSTANCE;
            }
            case 17: {
                return AppEvent.AdViewDetach.INSTANCE;
            }
            case 18: {
                // Kinds 18 and 20 to 23 are the ad helpers' empty callbacks; 19 is the banner's
                // paid-event log message.
                return Unit.INSTANCE;
            }
            case 19: {
                return "OnPaidEventListener";
            }
            case 20: {
                return Unit.INSTANCE;
            }
            case 21: {
                return Unit.INSTANCE;
            }
            case 22: {
                return Unit.INSTANCE;
            }
            case 23: {
                return Unit.INSTANCE;
            }
            case 24: {
                return "DetailFragment.onCreate";
            }
            case 25: {
                return "getFromBlock";
            }
            case 26: {
                return "navigateToIRDetail failed";
            }
            case 27: {
                return "launchCamera";
            }
            case 28: {
                // This is the last listed kind; larger and negative kinds reach the Unit return
                // after the switch.
                return "welreRa";
            }
        }
        return Unit.INSTANCE;
    }
}
