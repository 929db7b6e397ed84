/*
 * Function0 that builds a new object for its LayoutRadioGroup on each invoke. Kind 0 yields a
 * SearchRequestEvent and any other kind yields a ResetState, both holding the group given at
 * construction.
 */
package app.misc;

import com.sylerel.medical.app.ui.common.LayoutRadioGroup;

import kotlin.jvm.functions.Function0;

public final class LayoutRadioGroupFactory implements Function0 {
    public final int kind;
    public final LayoutRadioGroup layoutRadioGroup;

    public LayoutRadioGroupFactory(LayoutRadioGroup layoutRadioGroup, int i) {
        this.kind = i;
        this.layoutRadioGroup = layoutRadioGroup;
    }

    @Override
    public final Object invoke() {
        LayoutRadioGroup layoutRadioGroup = this.layoutRadioGroup;
        switch (this.kind) {
            case 0:
                int i = LayoutRadioGroup.STABILITY;
                return new SearchRequestEvent(layoutRadioGroup);
            default:
                int i2 = LayoutRadioGroup.STABILITY;
                return new ResetState(layoutRadioGroup);
        }
    }
}
