/*
 * The static block hands four StaticInitTask indexes to b.s in the order 3, 0, 1, 2, keeping the
 * results for 0 and 1 as primary and secondary.
 */
package holders;

import B3.t_2;

import N3.b;

import l3.p_2;

public abstract class StaticInitializer {
    public static final p_2 primary;
    public static final p_2 secondary;

    static {
        b.s(new StaticInitTask(3));
        primary = b.s(new StaticInitTask(0));
        secondary = b.s(new StaticInitTask(1));
        int value = t_2.a;
        b.s(new StaticInitTask(2));
    }
}
