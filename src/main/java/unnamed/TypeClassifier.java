/*
 * Subclasses pass the name through the protected constructor; the final field never changes
 * afterwards.
 */
package unnamed;

/** The classifier of a type, by name. */
public abstract class TypeClassifier {
    public final String typeName;

    protected TypeClassifier(String typeName) {
        this.typeName = typeName;
    }
}
