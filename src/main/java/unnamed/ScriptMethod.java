/*
 * One call that takes the script context and any number of values and returns one value.
 */
package unnamed;

/**
 * A function that scripts call.
 */
public interface ScriptMethod {
    ScriptValue call(ScriptContext context, ScriptValue... args);
}
