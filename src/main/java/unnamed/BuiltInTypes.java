/*
 * Abstract source of primitive types by kind, plus a helper that throws when a non-null result is
 * missing.
 */
package unnamed;

public abstract class BuiltInTypes {
    public abstract SimpleType getPrimitiveType(PrimitiveKind kind);

    /** Fails for a built-in type that came back null; index tells which. */
    public static void reportNull(int index) {
        throw new IllegalStateException("@NotNull method must not return null (" + index + ")");
    }
}
