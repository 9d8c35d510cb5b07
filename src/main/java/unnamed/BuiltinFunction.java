/*
 * Built-in base whose apply takes the context and variable arguments.
 */
package unnamed;

/**
 * A script built-in function.
 */
public abstract class BuiltinFunction {
    public abstract ScriptValue apply(ScriptContext context, ScriptValue... args);
}
