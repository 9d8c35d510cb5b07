/*
 * Bundles a default instance, an info string and an object array into final fields. The
 * constructor stores each reference as given, so the caller and this holder share the same array.
 */
package unnamed;

/**
 * A lite message's schema as its generated code gives it: the default instance, the encoded field
 * info and the objects it names.
 */
public final class MessageSchemaInfo implements MessageInfo {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    public MessageSchemaInfo(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
