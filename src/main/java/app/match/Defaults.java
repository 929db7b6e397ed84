/*
 * Exposes VolumeState.DEFAULT as the shared default mode constant.
 */
package app.match;

public interface Defaults {
    public static final VolumeState defaultMode = VolumeState.DEFAULT;
}
