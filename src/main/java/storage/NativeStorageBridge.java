/*
 * Describes a native-storage command set of four read and write methods. It checks whether a
 * method is one of them and whether its argument map has the keys that method needs, and strips
 * the URL scheme to get the command.
 */
package storage;

import app.gesture.CapturingState;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class NativeStorageBridge implements CapturingState {
    public static final List supportedMethods = Arrays.asList("readFile", "writeFile", "readDefaults", "writeDefaults");

    @Override
    public final boolean isCommandValid(String method, HashMap arguments) {
        // Throws NullPointerException for a null method before the switch runs.
        method.getClass();
        // Write methods need both path and data. Unknown methods pass this check, since
        // isSupportedCommand filters them.
        switch (method) {
            case "readFile":
            case "readDefaults":
                return arguments.containsKey("path");
            case "writeFile":
            case "writeDefaults":
                return arguments.containsKey("path") && arguments.containsKey("data");
            default:
                return true;
        }
    }

    @Override
    public final boolean isSupportedCommand(String method) {
        return supportedMethods.contains(method);
    }

    @Override
    public final String commandFromUrl(String nativeStorageUrl) {
        // Drops the 16-character "nativestorage://" prefix.
        return nativeStorageUrl.substring(16);
    }
}
