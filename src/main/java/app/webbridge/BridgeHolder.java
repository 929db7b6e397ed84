/*
 * Immutable wrapper holding one VolumeTarget in the field bridge.
 */
package app.webbridge;

public final class BridgeHolder {
    public final VolumeTarget bridge;

    public BridgeHolder(VolumeTarget bridge) {
        this.bridge = bridge;
    }
}
