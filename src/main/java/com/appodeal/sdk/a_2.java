/*
 * Holds two fixed tables of integer identifiers as shared statics. The final modifier fixes only
 * the array references, so any caller can still change the elements.
 */
package com.appodeal.sdk;

public abstract class a_2 {
    public static final int[] a =
            {
                    2130968621,
                    2130968622,
                    2130968815,
                    2130969065,
                    2130969292,
                    2130969576,
                    2130969744,
                    2130970059,
            };
    public static final int[] b =
            {
                    2130968619,
                    2130968620,
                    2130968814,
                    2130969066,
                    2130969293,
                    2130970060,
            };

}
