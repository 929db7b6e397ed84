package queue;

/** Stand-in for an I/O and HTTP library internal (renamed class): only the members this app's code calls. */
public class DelayedResponseHandler {
    public DelayedResponseHandler(Object handler, int kind) {}
}
