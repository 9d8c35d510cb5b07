/*
 * Marker values compared by identity: four shared instances each carry a display name, and three
 * share "undefined", so only a reference check tells UNDEFINED, DEFAULT_VALUE and NOT_FOUND apart.
 */
package unnamed;

/**
 * The scripts' internal values: undefined, null, the result of a statement that gives none, and
 * a lookup that found nothing.
 */
public final class InternalValue extends ScriptValue {
    public static final InternalValue UNDEFINED = new InternalValue("undefined");
    public static final InternalValue NULL = new InternalValue("null");
    public static final InternalValue DEFAULT_VALUE = new InternalValue("undefined");
    public static final InternalValue NOT_FOUND = new InternalValue("undefined");
    public final String name;

    public InternalValue(String name) {
        this.name = name;
    }
}
