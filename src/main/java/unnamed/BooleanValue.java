/*
 * Script value wrapping one immutable boolean, read by the truthiness and number conversions.
 */
package unnamed;

/**
 * A script boolean.
 */
public final class BooleanValue extends ScriptValue {
    public final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }
}
