/*
 * Immutable holder that wraps a single int in a public final field.
 */
package app.expandable;

public final class IntValue {

    public final int value;

    public IntValue(int value) {
        this.value = value;
    }
}
