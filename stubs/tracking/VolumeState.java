package tracking;

/** Stand-in for an ad-measurement SDK's volume state (renamed class): only the members this app's code calls. */
public class VolumeState {
    public float volume;
    public VolumeStateStore store;
}
