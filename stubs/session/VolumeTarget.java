package session;

/** Stand-in for an ad-measurement SDK's ad session (renamed class): only the members this app's code calls. */
public class VolumeTarget {
    public publishing.StatePublisher statePublisher;
}
