/*
 * Three bridge modes, each carrying a lowercase string that toString returns, so JAVASCRIPT prints
 * as "javascript" rather than its constant name.
 */
package app.webbridge;

public enum BridgeMode {
    NATIVE("native"),

    JAVASCRIPT("javascript"),

    NONE("none");

    public final String value;

    BridgeMode(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
