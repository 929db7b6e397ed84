/*
 * Holds one shared j_2 instance, created when this class first initializes.
 */
package holders;

import B3.j_2;

public abstract class TwoHolder {
    public static final j_2 INSTANCE = new j_2();
}
