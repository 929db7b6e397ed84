/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package app.misc;

public interface OnActionListener {
    void run();
}
