/*
 * Script object backed by a raw map from names to ScriptValue; getProperty never returns null.
 */
package unnamed;

import java.util.Map;

/**
 * A script object: its properties by name.
 */
public final class ObjectValue extends ScriptValue {
    public final Map properties;

    public ObjectValue(Map properties) {
        this.properties = properties;
    }

    @Override
    public boolean hasProperty(String name) {
        return this.properties.containsKey(name);
    }

    @Override
    public ScriptValue getProperty(String name) {
        // A missing key and a key mapped to null both give UNDEFINED, while hasProperty still
        // reports true for a key stored with null; an entry that is not a ScriptValue fails the
        // cast.
        ScriptValue value = (ScriptValue) this.properties.get(name);
        return value == null ? InternalValue.UNDEFINED : value;
    }
}
