/*
 * Callable that returns one of four shared holder instances, chosen by index; calling it makes the
 * chosen holder class initialize on first use.
 */
package holders;

import java.util.concurrent.Callable;

public final class StaticInitTask implements Callable {

    public final int index;

    public StaticInitTask(int index) {
        this.index = index;
    }

    @Override
    public final Object call() {

        // Indexes 0, 1 and 2 pick their matching holder; any other index, such as 3, falls through
        // to DefaultHolder.
        switch (index) {
            case 0:
                return ZeroHolder.INSTANCE;
            case 1:
                return OneHolder.INSTANCE;
            case 2:
                return TwoHolder.INSTANCE;
            default:
                return DefaultHolder.INSTANCE;
        }
    }
}
