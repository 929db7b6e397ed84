/*
 * Immutable settings for a web bridge: host, callback, injection mode, fallback mode and an
 * enabled flag.
 */
package app.webbridge;

public final class BridgeConfig {
    public final BridgeHost host;
    public final BridgeCallback callback;
    public final BridgeMode injectionMode;
    public final BridgeMode fallbackMode;
    public final boolean enabled;

    public BridgeConfig(BridgeHost host, BridgeCallback callback, BridgeMode injectionMode, BridgeMode fallbackMode, boolean enabled) {
        this.host = host;
        this.callback = callback;
        this.injectionMode = injectionMode;
        // A null fallback becomes NONE, so this field is never null; injectionMode gets no such
        // default.
        this.fallbackMode = (fallbackMode == null ? BridgeMode.NONE : fallbackMode);
        this.enabled = enabled;
    }
}
