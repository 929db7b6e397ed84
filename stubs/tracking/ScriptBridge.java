package tracking;

/** Stand-in for an ad-measurement SDK's script bridge (renamed class); sends nothing: only the members this app's code calls. */
public class ScriptBridge {
    public static final ScriptBridge INSTANCE = new ScriptBridge();

    public void invoke(Object target, String method, Object... args) {}
}
