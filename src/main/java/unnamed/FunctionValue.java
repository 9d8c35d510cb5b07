/*
 * A script value that wraps one ScriptMethod, stored exactly as given.
 */
package unnamed;

/**
 * A script function value.
 */
public final class FunctionValue extends ScriptValue {
    public final ScriptMethod function;

    public FunctionValue(ScriptMethod function) {
        this.function = function;
    }
}
