/*
 * The final field holds the string as given and is set once, at construction.
 */
package unnamed;

/**
 * A script string.
 */
public final class StringValue extends ScriptValue {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }
}
