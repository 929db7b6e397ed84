/*
 * Declares two public constant arrays of integer identifiers, one with eight entries and one with
 * three, for other code to read.
 */
package app.ids;

public abstract class AttrIds
{
    public static final int[] textStyleAttrs = {2130969531, 2130969533, 2130969539, 2130969541,
            2130969542, 2130969543, 2130969544, 2130969545};
    public static final int[] ringColorAttrs = {2130969534, 2130969540, 2130969546};
}
