/*
 * The value field may be unset (null), and Value.getValue returns an untyped Object.
 */
package unnamed;

/**
 * Style item whose value, when set, is a custom style (lost name).
 */
public abstract class StyleItem {
    public Value value;

    public interface Value {
        Object getValue();
    }
}
