package publishing;

/** Stand-in for an ad-measurement SDK's session state publisher (renamed class): only the members this app's code calls. */
public class StatePublisher {
    public String sessionId;

    public Object getTarget() {
        return null;
    }
}
