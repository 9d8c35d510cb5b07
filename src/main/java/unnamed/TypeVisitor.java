/*
 * Holds only the processor it was made with, kept in a public final field that is set once.
 */
package unnamed;

/** A visitor step that passes each type on to the processor that owns it. */
public final class TypeVisitor {
    public final TypeProcessor this$0;

    public TypeVisitor(TypeProcessor processor) {
        this.this$0 = processor;
    }
}
