/*
 * Holds the DeserializationContext it is made with, in a public final field.
 */
package unnamed;

/** Reads the types of Kotlin metadata in its context. */
public final class ProtoTypeDeserializer {
    public final DeserializationContext context;

    public ProtoTypeDeserializer(DeserializationContext context) {
        this.context = context;
    }
}
