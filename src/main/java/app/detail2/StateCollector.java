/*
 * Flow collector that writes incoming values into one of two state flows of the image-search view
 * model, chosen by kind. With kind 0, an Error result is turned into an ErrorState on the UI
 * state, and any other value is ignored. Any other kind stores the value, as an ApiResult, as the
 * feedback state.
 */
package app.detail2;

import app.auth.ApiResult;
import app.photo.recognition.Error;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class StateCollector implements FlowCollector {

    public final int kind;
    public final ImageSearchViewModel owner;

    public StateCollector(ImageSearchViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (kind) {
            case 0: {
                Object result = value;
                if (result instanceof Error) {
                    MutableStateFlow state = this.owner.getUiState();
                    Object current;
                    // Reads the value and retries compareAndSet until no concurrent writer has
                    // changed it between the read and the swap.
                    do {
                        current = state.getValue();
                    } while (!state.compareAndSet(current, new ErrorState(((Error) result).getMessage())));
                }
                return Unit.INSTANCE;
            }
            default: {
                ApiResult it = (ApiResult) value;
                MutableStateFlow state = this.owner.getFeedbackState();
                Object current;
                do {
                    current = state.getValue();
                } while (!state.compareAndSet(current, it));
                return Unit.INSTANCE;
            }
        }
    }
}
