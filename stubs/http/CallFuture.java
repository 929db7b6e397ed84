package http;

import java.util.concurrent.CompletableFuture;
import retrofit2.Call;

/** Stand-in for an HTTP client library internal (renamed class): only the members this app's code calls. A future that cancels its call when cancelled. */
public class CallFuture extends CompletableFuture<Object> {
    private final Call<?> call;

    public CallFuture(Call<?> call) {
        this.call = call;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (mayInterruptIfRunning) {
            call.cancel();
        }
        return super.cancel(mayInterruptIfRunning);
    }
}
