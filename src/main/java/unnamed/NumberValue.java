/*
 * Immutable script value that holds one double.
 */
package unnamed;

/**
 * A script number.
 */
public final class NumberValue extends ScriptValue {
    public final double value;

    public NumberValue(double value) {
        this.value = value;
    }
}
