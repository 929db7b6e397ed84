/*
 * Maps MeasureMode ordinals to switch case numbers, 1 for Direct and 2 for Wrap, with other slots
 * staying 0; a missing constant's NoSuchFieldError is swallowed.
 */
package io.bidmachine;

public abstract class B0_2 {
    static final int[] $SwitchMap$io$bidmachine$ViewAdObject$MeasureMode = new int[ViewAdObject.MeasureMode.values().length];

    static {
        try {
            $SwitchMap$io$bidmachine$ViewAdObject$MeasureMode[ViewAdObject.MeasureMode.Direct.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$ViewAdObject$MeasureMode[ViewAdObject.MeasureMode.Wrap.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
