/*
 * Holds one shared e instance, created when this class first initializes.
 */
package holders;

import B3.e;

public abstract class ZeroHolder {
    public static final e INSTANCE = new e();
}
