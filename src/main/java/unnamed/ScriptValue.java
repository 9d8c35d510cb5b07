/*
 * Default behaviour for script values: string and number forms come from shared helpers, and
 * subclasses override what they support.
 */
package unnamed;

/**
 * A script value that built-in functions take and give. Plain values have no properties or methods.
 */
public abstract class ScriptValue extends Value<Object> {
    public boolean hasProperty(String name) {
        return false;
    }

    /**
     * A missing property returns UNDEFINED rather than null or an error.
     */
    public ScriptValue getProperty(String name) {
        return InternalValue.UNDEFINED;
    }

    public boolean hasMethod(String name) {
        return false;
    }

    /**
     * Unlike getProperty this throws, so callers need to check hasMethod first.
     */
    public ScriptMethod getMethod(String name) {
        throw new IllegalArgumentException("No method " + name);
    }

    public String stringValue() {
        return CollectionUtilsKt.toStringValue(this);
    }

    /**
     * Goes through stringValue, so overriding stringValue also changes asString.
     */
    public String asString() {
        return stringValue();
    }

    public double asNumber() {
        return CollectionUtilsKt.toNumber(this);
    }
}
