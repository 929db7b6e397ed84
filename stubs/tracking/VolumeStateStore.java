package tracking;

/** Stand-in for an ad-measurement SDK's session registry (renamed class); holds no session: only the members this app's code calls. */
public class VolumeStateStore {
    public static final VolumeStateStore INSTANCE = new VolumeStateStore();
    public final java.util.Collection sessions = new java.util.ArrayList();
}
