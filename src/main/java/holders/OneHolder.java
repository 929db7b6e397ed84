/*
 * Holds one shared i_2 instance, created when this class first initializes.
 */
package holders;

import B3.i_2;

public abstract class OneHolder {
    public static final i_2 INSTANCE = new i_2();
}
