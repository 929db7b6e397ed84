/*
 * Holds one shared s_2 instance, created when this class first initializes.
 */
package holders;

import B3.s_2;

public abstract class DefaultHolder {
    public static final s_2 INSTANCE = new s_2();
}
